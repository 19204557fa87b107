package com.evvelix.script.bytes;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A BYTE constant, as the calculator passes its display to a user function.
 */
public class ByteLiteral extends Literal {

    /**
     * It takes a Java byte, so the range is -128 to 127.
     */
    public ByteLiteral(byte value) {
        super(new CellValue(value));
    }
}
