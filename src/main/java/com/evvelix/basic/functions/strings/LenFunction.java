package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * LEN(s$): the number of characters of s$; the spreadsheet's LEN works it out.
 */
public class LenFunction extends BuiltinFunction implements IntegerFormula {

    public LenFunction() {
        // "S" is one string argument; the result is an INTEGER, not a DOUBLE.
        super("LEN", "S");
    }

    /**
     * Fully qualified, since the sheet's class shares this class's simple name.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.LenFunction(operand(0));
    }

    @Override
    public int intValue() {
        return value().asInt();
    }
}
