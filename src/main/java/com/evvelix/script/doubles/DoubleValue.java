/*
 * A DOUBLE variable with typed read and write helpers over the value stored in Variable.
 */
package com.evvelix.script.doubles;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A DOUBLE variable of a program.
 */
public class DoubleValue extends Variable {

    public DoubleValue(String name) {
        super(name, Type.DOUBLE);
    }

    public double getDouble() {
        return evaluate().asDouble();
    }

    public void setValue(double value) {
        // The double is wrapped in a CellValue and passed through assign, which converts it with
        // Type.DOUBLE.
        assign(new CellValue(value));
    }
}
