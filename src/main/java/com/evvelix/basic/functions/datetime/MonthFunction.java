/*
 * Exposes MONTH as a builtin of one number; the spreadsheet's MONTH node, built when instantiate
 * binds the argument, does the work, and intValue reads its result.
 */
package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * MONTH(serial): the month, 1 to 12; the spreadsheet's MONTH works it out.
 */
public class MonthFunction extends BuiltinFunction implements IntegerFormula {

    public MonthFunction() {
        // The N makes instantiate reject a non-numeric argument.
        super("MONTH", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.datetime.MonthFunction(operand(0));
    }

    @Override
    public int intValue() {
        return value().asInt();
    }
}
