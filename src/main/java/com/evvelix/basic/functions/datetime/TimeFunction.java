package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * TIME(hour, minute, second): that time of day as a fraction of a day; the spreadsheet's TIME
 * works it out.
 */
public class TimeFunction extends BuiltinFunction implements NumericValue {

    public TimeFunction() {
        super("TIME", "NNN");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class shares this simple name. The operands pass in
        // call order: hour, minute, second, each checked as a number.
        return new com.evvelix.procalc.sheet.datetime.TimeFunction(
                operand(0), operand(1), operand(2));
    }

    @Override
    public double evaluate() {
        return value().asDouble();
    }
}
