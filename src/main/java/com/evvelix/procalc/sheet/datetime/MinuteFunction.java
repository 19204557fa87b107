package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

/**
 * MINUTE(serial) returns the minute, 0 to 59, of the serial read as a date and time in the default
 * time zone.
 */
public class MinuteFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public MinuteFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        // Days become epoch milliseconds, rounded to the nearest one, so a value sitting on a
        // minute boundary is not moved down by one.
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        return new CellValue((double)c.get(Calendar.MINUTE));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("MINUTE(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
