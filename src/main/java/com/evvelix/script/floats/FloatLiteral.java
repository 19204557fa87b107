package com.evvelix.script.floats;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A FLOAT constant, as the calculator passes its display to a user function.
 */
public class FloatLiteral extends Literal {

    /**
     * Holds the value as a CellValue for the Literal base.
     */
    public FloatLiteral(float value) {
        super(new CellValue(value));
    }
}
