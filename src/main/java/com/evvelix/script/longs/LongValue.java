/*
 * Wraps a LONG program variable: getLong reads the current value through evaluate and asLong, and
 * setValue assigns a long wrapped in a CellValue.
 */
package com.evvelix.script.longs;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A LONG variable of a program.
 */
public class LongValue extends Variable {

    public LongValue(String name) {
        super(name, Type.LONG);
    }

    public long getLong() {
        return evaluate().asLong();
    }

    public void setValue(long value) {
        assign(new CellValue(value));
    }
}
