/*
 * Turns hour, minute and second arguments into a fraction of a day with plain arithmetic. No
 * Calendar is involved, so the default time zone has no effect.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class TimeFunction implements ReferenceFormula {

    private ReferenceFormula hour;
    private ReferenceFormula minute;
    private ReferenceFormula second;

    public TimeFunction(ReferenceFormula hour, ReferenceFormula minute, ReferenceFormula second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public CellValue evaluate() {

        CellValue hourValue = this.hour.evaluate();
        CellValue minuteValue = this.minute.evaluate();
        CellValue secondValue = this.second.evaluate();

        int ho = hourValue.asInt();
        int mi = minuteValue.asInt();
        int se = secondValue.asInt();

        // The 3600L and 60L literals make the sum long, so large hour values cannot overflow int.
        // Hours above 23 give more than one day, and negative parts are accepted.
        long value = ho * 3600L + mi * 60L + se;
        value = value * 1000;

        // For TIME(6,30,0): 23,400 s becomes 23,400,000 ms, and 23,400,000 / 86,400,000 =
        // 0.2708333.
        double serial = ((double)value) / ((double)(24 * 3600 * 1000));

        return new CellValue(serial);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("TIME(");
        sbf.append(this.hour.toString());
        sbf.append(",");
        sbf.append(this.minute.toString());
        sbf.append(",");
        sbf.append(this.second.toString());
        sbf.append(")");

        return sbf.toString();
    }

}
