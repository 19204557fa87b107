package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

/**
 * TODAY() returns today at midnight, in the default time zone, as days since the Unix epoch. It
 * changes when the day does.
 */
public class TodayFunction implements ReferenceFormula {

    @Override
    public CellValue evaluate() {

        // now supplies the year, month and day. c is rebuilt from them with hour, minute and
        // second at zero.
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day, as DATE does, so only the date counts.
        c.clear();
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // 24 * 3600 * 1000 = 86,400,000 ms per day fits in an int. The double casts keep the
        // division fractional.
        double serial = ((double)c.getTimeInMillis()) / ((double)(24 * 3600 * 1000));

        return new CellValue(serial);
    }

    @Override
    public String toString() {

        return "TODAY()";
    }

}
