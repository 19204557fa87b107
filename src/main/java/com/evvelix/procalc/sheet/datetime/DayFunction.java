package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

/**
 * DAY(serial) returns the day of the month, 1 to 31, read in the default time zone.
 */
public class DayFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public DayFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        // The serial in days is turned into epoch milliseconds, rounded to the nearest one, so a
        // product that falls a hair short of midnight does not read as the day before.
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        return new CellValue((double)c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("DAY(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
