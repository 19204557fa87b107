package com.evvelix.script.booleans;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a BOOLEAN result.
 */
public class BooleanFunction extends UserFunction {

    /**
     * Its result variable, named after the function, is a BooleanValue.
     */
    public BooleanFunction(String name) {
        super(name, Type.BOOLEAN);
    }
}
