package com.evvelix.script.shorts;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a SHORT result.
 */
public class ShortFunction extends UserFunction {

    public ShortFunction(String name) {
        // Declares the function's result type as SHORT to the base.
        super(name, Type.SHORT);
    }
}
