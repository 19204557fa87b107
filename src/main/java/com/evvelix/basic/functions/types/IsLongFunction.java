package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISLONG(v): whether the value of v is a LONG.
 */
public class IsLongFunction extends TypeFunction {

    public IsLongFunction() {
        // LONG kind only; a whole INTEGER value gives false.
        super("ISLONG", CellValue::isLong);
    }
}
