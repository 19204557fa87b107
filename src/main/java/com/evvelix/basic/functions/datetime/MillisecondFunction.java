package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.formula.numeric.IntegerFormula;

import java.util.Calendar;

/**
 * MILLISECOND(serial): the millisecond, 0 to 999, of the serial read as the spreadsheet's SECOND
 * reads it.
 */
public class MillisecondFunction extends BuiltinFunction implements IntegerFormula {

    public MillisecondFunction() {
        super("MILLISECOND", "N");
    }

    @Override
    public int intValue() {
        Calendar c = Calendar.getInstance();
        // A serial counts days, so the value times 86,400,000 gives milliseconds. For example, 0.5
        // gives 43,200,000.
        c.setTimeInMillis(Math.round(number(0) * (24 * 3600 * 1000)));
        return c.get(Calendar.MILLISECOND);
    }
}
