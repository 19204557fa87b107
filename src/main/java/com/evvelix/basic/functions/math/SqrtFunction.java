package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.SquareRoot;

/**
 * SQRT(x): the square root of x; the spreadsheet's SQRT works it out.
 */
public class SqrtFunction extends MathFunction {

    public SqrtFunction() {
        super("SQRT", "N");
    }

    /**
     * There is no check for negative x here; the node decides what it gives.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new SquareRoot(operand(0));
    }
}
