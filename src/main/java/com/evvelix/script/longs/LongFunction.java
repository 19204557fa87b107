package com.evvelix.script.longs;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a LONG result.
 */
public class LongFunction extends UserFunction {

    public LongFunction(String name) {
        // Declares the function's result type as LONG to the base.
        super(name, Type.LONG);
    }
}
