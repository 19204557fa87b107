/*
 * Returns the month, from 1 to 12, of a day serial. The serial is turned into rounded epoch
 * milliseconds on a default-zone Calendar and the MONTH field is read.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class MonthFunction implements ReferenceFormula {

    private ReferenceFormula dateValue;

    public MonthFunction(ReferenceFormula dateValue) {
        this.dateValue = dateValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.dateValue.evaluate();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.round(cv.asDouble() * (24 * 3600 * 1000)));

        // Calendar.MONTH counts from 0, so 1 is added. With a UTC zone, serial 31.0 is 1 February
        // 1970: the field is 1 and the result is 2.0.
        return new CellValue((double)(c.get(Calendar.MONTH) + 1.0));
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("MONTH(");
        sbf.append(this.dateValue.toString());
        sbf.append(")");

        return sbf.toString();
    }
}
