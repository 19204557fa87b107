package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Exponential;

/**
 * EXP(x): e to the power x; the spreadsheet's EXP works it out.
 */
public class ExpFunction extends MathFunction {

    public ExpFunction() {
        super("EXP", "N");
    }

    /**
     * The node's value is what MathFunction.evaluate returns, so no evaluate override is needed.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new Exponential(operand(0));
    }
}
