/*
 * Exposes YEAR as a one-number builtin; instantiate checks the argument and binds a copy whose
 * spreadsheet YEAR node intValue evaluates.
 */
package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * YEAR(serial): the year; the spreadsheet's YEAR works it out.
 */
public class YearFunction extends BuiltinFunction implements IntegerFormula {

    public YearFunction() {
        super("YEAR", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Built once per call, so every evaluation reuses the same node.
        return new com.evvelix.procalc.sheet.datetime.YearFunction(operand(0));
    }

    @Override
    public int intValue() {
        return value().asInt();
    }
}
