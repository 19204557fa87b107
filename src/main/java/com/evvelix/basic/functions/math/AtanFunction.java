package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangent;

/**
 * ATAN(x): the arc tangent of x, in radians; the spreadsheet's ATAN works it out.
 */
public class AtanFunction extends MathFunction {

    public AtanFunction() {
        super("ATAN", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcTangent(operand(0));
    }
}
