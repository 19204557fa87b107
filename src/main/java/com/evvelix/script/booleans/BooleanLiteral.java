package com.evvelix.script.booleans;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A BOOLEAN constant, as the calculator passes its display to a user function.
 */
public class BooleanLiteral extends Literal {

    /**
     * The value is wrapped as a BOOLEAN CellValue once, here.
     */
    public BooleanLiteral(boolean value) {
        super(new CellValue(value));
    }
}
