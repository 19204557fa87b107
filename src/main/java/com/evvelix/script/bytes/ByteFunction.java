package com.evvelix.script.bytes;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a BYTE result.
 */
public class ByteFunction extends UserFunction {

    /**
     * Its result variable, named after the function, is a ByteValue.
     */
    public ByteFunction(String name) {
        super(name, Type.BYTE);
    }
}
