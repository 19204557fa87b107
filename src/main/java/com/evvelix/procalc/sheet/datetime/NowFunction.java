/*
 * Returns the current instant as fractional days since 1970-01-01 UTC, read again from the system
 * clock on every evaluate call.
 */
package com.evvelix.procalc.sheet.datetime;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

import java.util.Calendar;

public class NowFunction implements ReferenceFormula {

    @Override
    public CellValue evaluate() {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The value comes straight from the millisecond clock, so the default time zone does not
        // shift it as it does in DATE.
        double serial = ((double)c.getTimeInMillis()) / ((double)(24 * 3600 * 1000));

        return new CellValue(serial);
    }

    @Override
    public String toString() {

        return "NOW()";
    }

}
