package com.evvelix.script.strings;

import com.evvelix.core.Formula;

/**
 * A formula whose value is text.
 */
public interface StringFormula extends Formula {

    /**
     * The formula's value as text.
     */
    String getText();
}
