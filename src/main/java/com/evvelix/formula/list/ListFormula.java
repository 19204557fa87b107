package com.evvelix.formula.list;

import com.evvelix.core.Formula;

/**
 * A text variable that offers a list of choices: getItems() gives the choices, getText() and
 * setText() the chosen text.
 */
public interface ListFormula extends Formula {

    /**
     * Declared as Object, so callers must check the concrete type before reading the choices.
     */
    Object getItems();

    String getText();

    void setText(String text);
}
