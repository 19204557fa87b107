package com.evvelix.script.longs;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A LONG constant, as the calculator passes its display to a user function.
 */
public class LongLiteral extends Literal {

    /**
     * Holds the value as a CellValue for the Literal base.
     */
    public LongLiteral(long value) {
        super(new CellValue(value));
    }
}
