package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISDOUBLE(v): whether the value of v is a DOUBLE.
 */
public class IsDoubleFunction extends TypeFunction {

    public IsDoubleFunction() {
        // A FLOAT value gives false; only the DOUBLE kind matches.
        super("ISDOUBLE", CellValue::isDouble);
    }
}
