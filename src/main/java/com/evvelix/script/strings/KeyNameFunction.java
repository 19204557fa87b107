package com.evvelix.script.strings;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a STRING result, such as the KEYNAME function that labels a program key.
 */
public class KeyNameFunction extends UserFunction {

    public KeyNameFunction(String name) {
        // Declares the function's result type as STRING to the base.
        super(name, Type.STRING);
    }
}
