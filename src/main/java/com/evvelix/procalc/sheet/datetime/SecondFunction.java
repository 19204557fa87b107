package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

/**
 * SECOND(serial) returns the second, 0 to 59, of the serial read as a date and time in the default
 * time zone.
 */
public class SecondFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public SecondFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        // Days become epoch milliseconds, rounded to the nearest one. Any milliseconds are dropped
        // by reading only the SECOND field.
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        return new CellValue((double)c.get(Calendar.SECOND));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("SECOND(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
