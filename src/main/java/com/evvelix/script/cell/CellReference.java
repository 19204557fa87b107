package com.evvelix.script.cell;

import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A VARIANT variable: it holds a value of any type, undefined until one is assigned.
 */
public class CellReference extends Variable {

    /**
     * A VARIANT's convert keeps the value as given, so any type fits.
     */
    public CellReference(String name) {
        super(name, Type.VARIANT);
    }
}
