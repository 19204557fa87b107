/*
 * Returns the calendar year of a day serial. The serial is scaled to rounded epoch milliseconds,
 * placed on a Calendar in the default time zone, and the YEAR field is read.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class YearFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public YearFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        // Days become epoch milliseconds, rounded to the nearest one.
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        // With a UTC zone, serial 0 is 1970-01-01 and gives 1970.0, while serial -1 falls in 1969
        // and gives 1969.0.
        return new CellValue((double)c.get(Calendar.YEAR));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("YEAR(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
