package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * DATETIME(year, month, day, hour, minute, second): the serial of that moment; the spreadsheet's
 * DATETIME works it out.
 */
public class DateTimeFunction extends BuiltinFunction implements NumericValue {

    public DateTimeFunction() {
        super("DATETIME", "NNNNNN");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class shares this simple name. The six operands go
        // over in call order: year, month, day, hour, minute, second.
        return new com.evvelix.procalc.sheet.datetime.DateTimeFunction(
                operand(0), operand(1), operand(2), operand(3), operand(4), operand(5));
    }

    @Override
    public double evaluate() {
        return value().asDouble();
    }
}
