package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Cosine;

/**
 * COS(x): the cosine of x radians; the spreadsheet's COS works it out.
 */
public class CosFunction extends MathFunction {

    public CosFunction() {
        super("COS", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new Cosine(operand(0));
    }
}
