/*
 * A BOOLEAN variable with typed read and write helpers over the value stored in Variable.
 */
package com.evvelix.script.booleans;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A BOOLEAN variable of a program.
 */
public class BooleanValue extends Variable {

    public BooleanValue(String name) {
        super(name, Type.BOOLEAN);
    }

    public boolean getBoolean() {
        return evaluate().asBoolean();
    }

    public void setValue(boolean value) {
        // The boolean is wrapped in a CellValue, which assign still converts through Type.BOOLEAN.
        assign(new CellValue(value));
    }
}
