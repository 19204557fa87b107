package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcSine;

/**
 * ASIN(x): the arc sine of x, in radians; the spreadsheet's ASIN works it out.
 */
public class AsinFunction extends MathFunction {

    public AsinFunction() {
        super("ASIN", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcSine(operand(0));
    }
}
