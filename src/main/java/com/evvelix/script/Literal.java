package com.evvelix.script;

import com.evvelix.common.formula.CellValue;

/**
 * A constant in a program: a number, a string or TRUE/FALSE.
 */
public class Literal extends Expression {

    private final CellValue value;

    public Literal(CellValue value) {
        super(Type.of(value));
        this.value = value;
    }

    @Override
    public CellValue evaluate() {
        return value;
    }

    @Override
    public String toString() {
        // Strings are quoted as they are, with no escaping. Other values print in upper case, so
        // true prints as TRUE.
        return value.isString() ? "\"" + value.asString() + "\"" : value.asString().toUpperCase();
    }
}
