/*
 * Exposes MINUTE as a one-number builtin: instantiate checks that its argument is numeric, and the
 * bound copy builds the spreadsheet node that intValue evaluates.
 */
package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * MINUTE(serial): the minute, 0 to 59; the spreadsheet's MINUTE works it out.
 */
public class MinuteFunction extends BuiltinFunction implements IntegerFormula {

    public MinuteFunction() {
        super("MINUTE", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Built once, when instantiate binds the argument.
        return new com.evvelix.procalc.sheet.datetime.MinuteFunction(operand(0));
    }

    @Override
    public int intValue() {
        return value().asInt();
    }
}
