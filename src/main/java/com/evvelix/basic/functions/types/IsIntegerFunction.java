package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISINTEGER(v): whether the value of v is an INTEGER.
 */
public class IsIntegerFunction extends TypeFunction {

    public IsIntegerFunction() {
        // INTEGER kind only: a DOUBLE 3.0 and a LONG 3 both give false.
        super("ISINTEGER", CellValue::isInteger);
    }
}
