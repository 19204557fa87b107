package com.evvelix.script.cell;

import com.evvelix.script.Type;
import com.evvelix.script.UserFunction;

/**
 * A user function with a VARIANT result.
 */
public class CellFunction extends UserFunction {

    /**
     * Its result is a CellReference, undefined until the body assigns it.
     */
    public CellFunction(String name) {
        super(name, Type.VARIANT);
    }
}
