package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * DAY(serial): the day of the month, 1 to 31; the spreadsheet's DAY works it out.
 */
public class DayFunction extends BuiltinFunction implements IntegerFormula {

    public DayFunction() {
        super("DAY", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class shares this simple name. The node is built once
        // a call, over the argument formula.
        return new com.evvelix.procalc.sheet.datetime.DayFunction(operand(0));
    }

    @Override
    public int intValue() {
        return value().asInt();
    }
}
