package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * DATE(year, month, day): the serial of that day at midnight, in days since 1970-01-01; the
 * spreadsheet's DATE works it out.
 */
public class DateFunction extends BuiltinFunction implements NumericValue {

    public DateFunction() {
        super("DATE", "NNN");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class has this class's simple name. Its three operands
        // were checked as numbers in instantiate.
        return new com.evvelix.procalc.sheet.datetime.DateFunction(
                operand(0), operand(1), operand(2));
    }

    @Override
    public double evaluate() {
        return value().asDouble();
    }
}
