/*
 * Wraps an INTEGER program variable: getInt reads the current value through evaluate and asInt,
 * and setValue assigns an int wrapped in a CellValue.
 */
package com.evvelix.script.ints;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * An INTEGER variable of a program.
 */
public class IntValue extends Variable {

    public IntValue(String name) {
        super(name, Type.INTEGER);
    }

    public int getInt() {
        return evaluate().asInt();
    }

    public void setValue(int value) {
        assign(new CellValue(value));
    }
}
