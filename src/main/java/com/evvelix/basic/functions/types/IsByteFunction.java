package com.evvelix.basic.functions.types;

import com.evvelix.common.formula.CellValue;

/**
 * ISBYTE(v): whether the value of v is a BYTE.
 */
public class IsByteFunction extends TypeFunction {

    public IsByteFunction() {
        // Kind, not range: an INTEGER 5 fits a byte yet gives false.
        super("ISBYTE", CellValue::isByte);
    }
}
