/*
 * Builds a date serial from year, month and day arguments. Each argument is evaluated and
 * truncated with asInt, the values are set on a cleared Calendar at midnight, and the epoch
 * milliseconds are divided by one day to give fractional days since 1970-01-01 UTC.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class DateFunction implements ReferenceFormula {

    private ReferenceFormula year;
    private ReferenceFormula month;
    private ReferenceFormula day;

    public DateFunction(ReferenceFormula year, ReferenceFormula month, ReferenceFormula day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public CellValue evaluate() {

        CellValue yearValue = this.year.evaluate();
        CellValue monthValue = this.month.evaluate();
        CellValue dayValue = this.day.evaluate();

        int ye = yearValue.asInt();
        int mo = monthValue.asInt();
        int da = dayValue.asInt();

        // Calendar.getInstance uses the JVM default time zone, so the midnight set below is local
        // midnight. In UTC, DATE(1970,1,2) gives 1.0.
        Calendar c = Calendar.getInstance();

        c.clear();
        // Calendar months count from 0, hence mo - 1. The default lenient calendar carries
        // overflow, so month 13 of 2000 becomes January 2001.
        c.set(ye, mo - 1, da, 0, 0, 0);
        double serial = ((double)c.getTimeInMillis()) / ((double)(24 * 3600 * 1000));

        return new CellValue(serial);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("DATE(");
        sbf.append(this.year.toString());
        sbf.append(",");
        sbf.append(this.month.toString());
        sbf.append(",");
        sbf.append(this.day.toString());
        sbf.append(")");

        return sbf.toString();
    }

}
