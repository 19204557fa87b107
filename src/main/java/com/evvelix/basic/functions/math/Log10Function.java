package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Log10;

/**
 * LOG10(x): the base-10 logarithm of x; the spreadsheet's LOG10 works it out.
 */
public class Log10Function extends MathFunction {

    public Log10Function() {
        super("LOG10", "N");
    }

    /**
     * There is no range check here; what x ≤ 0 gives is the node's result.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new Log10(operand(0));
    }
}
