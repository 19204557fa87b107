package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISCOMPLEX(v): whether the value of v is a complex number.
 */
public class IsComplexFunction extends TypeFunction {

    public IsComplexFunction() {
        // CellValue.isComplex answers false, so a plain CellValue is never complex.
        super("ISCOMPLEX", CellValue::isComplex);
    }
}
