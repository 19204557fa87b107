package com.evvelix.script.doubles;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a DOUBLE result.
 */
public class DoubleFunction extends UserFunction {

    /**
     * Its result variable, named after the function, is a DoubleValue.
     */
    public DoubleFunction(String name) {
        super(name, Type.DOUBLE);
    }
}
