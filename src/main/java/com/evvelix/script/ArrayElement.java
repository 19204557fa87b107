/*
 * Refers to one element of an ArrayValue: evaluate() reads it and assign(), used by Assign, writes
 * it, while the array itself checks the bounds and converts the value.
 */
package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.core.FormulaUtils;

/**
 * An element of an array, A(i) or A(i, j).
 */
class ArrayElement extends Expression {

    private final ArrayValue array;
    private final Expression[] index;

    ArrayElement(ArrayValue array, Expression[] index) {
        super(array.getType());
        this.array = array;
        this.index = index;
    }

    /**
     * The index expressions are evaluated again on every read and every write, and each result is
     * turned into an int by asInt().
     */
    private int[] index() {
        int[] values = new int[index.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = index[i].evaluate().asInt();
        }
        return values;
    }

    @Override
    public CellValue evaluate() {
        return array.get(index());
    }

    void assign(CellValue value) {
        array.set(index(), value);
    }

    @Override
    public String toString() {
        return FormulaUtils.toString(array.toString(), index);
    }
}
