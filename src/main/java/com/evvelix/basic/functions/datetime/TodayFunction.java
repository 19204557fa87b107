package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * TODAY(): the serial of today at midnight; the spreadsheet's TODAY works it out.
 */
public class TodayFunction extends BuiltinFunction implements NumericValue {

    public TodayFunction() {
        // The type string is empty, so instantiate accepts only a call with no arguments.
        super("TODAY", "");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class shares this simple name.
        return new com.evvelix.procalc.sheet.datetime.TodayFunction();
    }

    @Override
    public double evaluate() {
        return value().asDouble();
    }
}
