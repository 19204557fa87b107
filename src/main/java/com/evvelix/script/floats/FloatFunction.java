package com.evvelix.script.floats;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a FLOAT result.
 */
public class FloatFunction extends UserFunction {

    public FloatFunction(String name) {
        // Declares the function's result type as FLOAT to the base.
        super(name, Type.FLOAT);
    }
}
