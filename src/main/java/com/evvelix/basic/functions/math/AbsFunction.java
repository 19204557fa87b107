package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.AbsoluteValue;

/**
 * ABS(x): the absolute value of x; the spreadsheet's ABS works it out.
 */
public class AbsFunction extends MathFunction {

    public AbsFunction() {
        super("ABS", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new AbsoluteValue(operand(0));
    }
}
