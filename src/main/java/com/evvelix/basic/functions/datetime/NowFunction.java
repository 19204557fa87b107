package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * NOW(): the serial of the present moment; the spreadsheet's NOW works it out.
 */
public class NowFunction extends BuiltinFunction implements NumericValue {

    public NowFunction() {
        // The type string is empty, so instantiate accepts only a call with no arguments.
        super("NOW", "");
    }

    @Override
    protected ReferenceFormula sheet() {
        // Fully qualified because the sheet class shares this simple name.
        return new com.evvelix.procalc.sheet.datetime.NowFunction();
    }

    @Override
    public double evaluate() {
        return value().asDouble();
    }
}
