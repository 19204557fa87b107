/*
 * Turns the number argument into the one-character string of that code.
 */
package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.script.strings.StringFormula;

/**
 * CHR$(code): the one-character string of that character code.
 */
public class ChrFunction extends BuiltinFunction implements StringFormula {

    public ChrFunction() {
        super("CHR$", "N");
    }

    @Override
    public String getText() {
        // The char cast keeps the low 16 bits, so 65 gives "A" and so does 65601.
        return String.valueOf((char) integer(0));
    }
}
