package com.evvelix.script.doubles;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Literal;

/**
 * A DOUBLE constant, as the calculator passes its display to a user function.
 */
public class DoubleLiteral extends Literal {

    /**
     * Holds the value as a CellValue for the Literal base.
     */
    public DoubleLiteral(double value) {
        super(new CellValue(value));
    }
}
