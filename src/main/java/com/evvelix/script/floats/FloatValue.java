/*
 * Wraps a FLOAT program variable: getFloat reads the current value through evaluate and asFloat,
 * and setValue assigns a float wrapped in a CellValue.
 */
package com.evvelix.script.floats;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A FLOAT variable of a program.
 */
public class FloatValue extends Variable {

    public FloatValue(String name) {
        super(name, Type.FLOAT);
    }

    public float getFloat() {
        return evaluate().asFloat();
    }

    public void setValue(float value) {
        assign(new CellValue(value));
    }
}
