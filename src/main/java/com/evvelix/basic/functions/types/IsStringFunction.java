package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISSTRING(v): whether the value of v is a STRING.
 */
public class IsStringFunction extends TypeFunction {

    public IsStringFunction() {
        // STRING kind only; an empty cell value is EMPTY, not STRING.
        super("ISSTRING", CellValue::isString);
    }
}
