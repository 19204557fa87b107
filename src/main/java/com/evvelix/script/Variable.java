package com.evvelix.script;

import com.evvelix.common.formula.CellValue;

/**
 * A scalar variable: it holds a value of its type, converting what is assigned to it.
 */
public class Variable extends Expression implements Value {

    private final String name;
    private CellValue value;

    public Variable(String name, Type type) {
        super(type);
        this.name = name;
        reset();
    }

    @Override
    public CellValue evaluate() {
        return value;
    }

    public void assign(CellValue value) {
        // Every assignment converts, so a non-VARIANT variable always holds a value of its own
        // type.
        this.value = getType().convert(value);
    }

    /**
     * Sets the starting value: 0, FALSE, "" or, for a VARIANT, undefined.
     */
    void reset() {
        assign(new CellValue());
    }

    /**
     * The variable's contents, kept while a function calls itself.
     */
    Object save() {
        // The object itself is returned; assign replaces the field instead of changing it, so a
        // saved value stays as it was.
        return value;
    }

    void restore(Object saved) {
        value = (CellValue) saved;
    }

    @Override
    public String toString() {
        return name;
    }
}
