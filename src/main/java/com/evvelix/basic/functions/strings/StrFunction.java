/*
 * Gives the number argument as text by reading argument 0 as a string.
 */
package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.script.strings.StringFormula;

/**
 * STR$(x): the number x as text.
 */
public class StrFunction extends BuiltinFunction implements StringFormula {

    public StrFunction() {
        super("STR$", "N");
    }

    @Override
    public String getText() {
        // The conversion is left to text(0); no formatting is applied here.
        return text(0);
    }
}
