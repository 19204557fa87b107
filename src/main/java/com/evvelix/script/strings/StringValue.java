package com.evvelix.script.strings;

import com.evvelix.common.formula.CellValue;
import com.evvelix.formula.list.ListFormula;
import com.evvelix.script.Type;
import com.evvelix.script.Variable;

/**
 * A STRING variable of a program. A single text offers no list of choices.
 */
public class StringValue extends Variable implements ListFormula {

    public StringValue(String name) {
        super(name, Type.STRING);
    }

    @Override
    public Object getItems() {
        // A single text has no items, so this is always null.
        return null;
    }

    @Override
    public void setText(String text) {
        // Stores the text as the variable's new value.
        assign(new CellValue(text));
    }
}
