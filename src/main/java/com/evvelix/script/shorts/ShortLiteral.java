package com.evvelix.script.shorts;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A SHORT constant, as the calculator passes its display to a user function.
 */
public class ShortLiteral extends Literal {

    /**
     * Holds the value as a CellValue for the Literal base.
     */
    public ShortLiteral(short value) {
        super(new CellValue(value));
    }
}
