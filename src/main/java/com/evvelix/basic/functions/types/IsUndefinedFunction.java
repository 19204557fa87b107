package com.evvelix.basic.functions.types;

import com.evvelix.script.Type;

/**
 * ISUNDEFINED(v): whether the value of v is undefined: a VARIANT nothing was assigned to.
 */
public class IsUndefinedFunction extends TypeFunction {

    public IsUndefinedFunction() {
        // This tests the type, not a CellValue kind method as the other ISxxx functions do.
        super("ISUNDEFINED", value -> Type.of(value) == Type.VARIANT);
    }
}
