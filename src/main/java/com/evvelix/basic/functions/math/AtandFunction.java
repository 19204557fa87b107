package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangentDegrees;

/**
 * ATAND(x): the arc tangent of x, in degrees; the spreadsheet's ATAND works it out.
 */
public class AtandFunction extends MathFunction {

    public AtandFunction() {
        super("ATAND", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcTangentDegrees(operand(0));
    }
}
