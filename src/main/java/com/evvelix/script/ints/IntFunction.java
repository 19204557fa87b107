package com.evvelix.script.ints;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a INTEGER result.
 */
public class IntFunction extends UserFunction {

    public IntFunction(String name) {
        // Declares the function's result type as INTEGER to the base.
        super(name, Type.INTEGER);
    }
}
