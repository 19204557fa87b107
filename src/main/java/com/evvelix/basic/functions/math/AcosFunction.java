package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcCosine;

/**
 * ACOS(x): the arc cosine of x, in radians; the spreadsheet's ACOS works it out.
 */
public class AcosFunction extends MathFunction {

    public AcosFunction() {
        super("ACOS", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcCosine(operand(0));
    }
}
