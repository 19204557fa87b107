package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.NaturalLog;

/**
 * LOG(x): the natural logarithm of x; the spreadsheet's LOG works it out.
 */
public class LogFunction extends MathFunction {

    public LogFunction() {
        super("LOG", "N");
    }

    /**
     * LOG is the natural logarithm, base e, not base 10; LOG10 is the other.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new NaturalLog(operand(0));
    }
}
