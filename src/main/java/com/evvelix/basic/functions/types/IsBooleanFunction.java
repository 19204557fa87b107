package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISBOOLEAN(v): whether the value of v is a BOOLEAN.
 */
public class IsBooleanFunction extends TypeFunction {

    public IsBooleanFunction() {
        // Only the BOOLEAN kind counts; "true" held as a string does not.
        super("ISBOOLEAN", CellValue::isBoolean);
    }
}
