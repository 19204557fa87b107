/*
 * Builds a date-time serial from six arguments: year, month, day, hour, minute and second. Each is
 * evaluated and truncated with asInt, and the values are set on a cleared Calendar in the default
 * time zone. The epoch milliseconds are then divided by 86,400,000 to give fractional days since
 * 1970-01-01 UTC.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class DateTimeFunction implements ReferenceFormula {

    private ReferenceFormula year;
    private ReferenceFormula month;
    private ReferenceFormula day;
    private ReferenceFormula hour;
    private ReferenceFormula minute;
    private ReferenceFormula second;

    public DateTimeFunction(ReferenceFormula year, ReferenceFormula month, ReferenceFormula day,
            ReferenceFormula hour, ReferenceFormula minute, ReferenceFormula second) {

        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public CellValue evaluate() {

        CellValue yearValue = this.year.evaluate();
        CellValue monthValue = this.month.evaluate();
        CellValue dayValue = this.day.evaluate();
        CellValue hourValue = this.hour.evaluate();
        CellValue minuteValue = this.minute.evaluate();
        CellValue secondValue = this.second.evaluate();

        int ye = yearValue.asInt();
        int mo = monthValue.asInt();
        int da = dayValue.asInt();
        int ho = hourValue.asInt();
        int mi = minuteValue.asInt();
        int se = secondValue.asInt();

        Calendar c = Calendar.getInstance();

        // clear() drops the fields taken from the current time, milliseconds included, so the
        // instant is defined by the six given values alone.
        c.clear();
        // Calendar months are zero-based. Leniency carries out-of-range parts over, so hour 25
        // becomes 01:00 on the following day.
        c.set(ye, mo - 1, da, ho, mi, se);
        // With a UTC default zone, DATETIME(1970,1,1,12,0,0) is 43,200,000 ms, which gives 0.5.
        double serial = ((double)c.getTimeInMillis()) / ((double)(24 * 3600 * 1000));

        return new CellValue(serial);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("DATETIME(");
        sbf.append(this.year.toString());
        sbf.append(",");
        sbf.append(this.month.toString());
        sbf.append(",");
        sbf.append(this.day.toString());
        sbf.append(",");
        sbf.append(this.hour.toString());
        sbf.append(",");
        sbf.append(this.minute.toString());
        sbf.append(",");
        sbf.append(this.second.toString());
        sbf.append(")");

        return sbf.toString();
    }

}
