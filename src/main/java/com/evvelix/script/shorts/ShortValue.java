/*
 * Wraps a SHORT program variable whose getShort reads the current value through evaluate and
 * converts it with asShort.
 */
package com.evvelix.script.shorts;

import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A SHORT variable of a program.
 */
public class ShortValue extends Variable {

    public ShortValue(String name) {
        super(name, Type.SHORT);
    }

    public short getShort() {
        return evaluate().asShort();
    }
}
