package com.evvelix.script.ints;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * An INTEGER constant, as the calculator passes its display to a user function.
 */
public class IntLiteral extends Literal {

    /**
     * Holds the value as a CellValue for the Literal base.
     */
    public IntLiteral(int value) {
        super(new CellValue(value));
    }
}
