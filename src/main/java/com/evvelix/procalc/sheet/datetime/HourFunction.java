/*
 * Returns the hour of day, from 0 to 23, of a day serial. The serial is scaled to epoch
 * milliseconds and rounded, placed on a Calendar in the default time zone, and HOUR_OF_DAY is
 * read.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class HourFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public HourFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        // With a UTC default zone, 0.75 becomes 64,800,000 ms, which is 18:00, so the result is
        // 18.0.
        return new CellValue((double)c.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("HOUR(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
