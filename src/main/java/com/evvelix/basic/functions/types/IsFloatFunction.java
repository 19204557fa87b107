package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISFLOAT(v): whether the value of v is a FLOAT.
 */
public class IsFloatFunction extends TypeFunction {

    public IsFloatFunction() {
        // This matches the FLOAT kind only, not DOUBLE.
        super("ISFLOAT", CellValue::isFloat);
    }
}
