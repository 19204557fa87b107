package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISSHORT(v): whether the value of v is a SHORT.
 */
public class IsShortFunction extends TypeFunction {

    public IsShortFunction() {
        // SHORT kind only, whatever the size of the number.
        super("ISSHORT", CellValue::isShort);
    }
}
