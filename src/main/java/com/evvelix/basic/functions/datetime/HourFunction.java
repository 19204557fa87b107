/*
 * Exposes HOUR as a builtin taking one number: instantiate checks the argument, then the bound
 * copy builds the sheet node that intValue evaluates.
 */
package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * HOUR(serial): the hour, 0 to 23; the spreadsheet's HOUR works it out.
 */
public class HourFunction extends BuiltinFunction implements IntegerFormula {

    public HourFunction() {
        super("HOUR", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.datetime.HourFunction(operand(0));
    }

    @Override
    public int intValue() {
        // Needs the node built by instantiate.
        return value().asInt();
    }
}
