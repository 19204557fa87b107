/*
 * A BYTE variable with a typed read helper; writes go through assign.
 */
package com.evvelix.script.bytes;

import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A BYTE variable of a program.
 */
public class ByteValue extends Variable {

    public ByteValue(String name) {
        super(name, Type.BYTE);
    }

    public byte getByte() {
        return evaluate().asByte();
    }
}
