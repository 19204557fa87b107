package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * ASC(s$): the code of the first character of s$.
 */
public class AscFunction extends BuiltinFunction implements IntegerFormula {

    public AscFunction() {
        super("ASC", "S");
    }

    @Override
    public int intValue() {
        // This is a UTF-16 code unit: "A" gives 65, and an empty s$ throws
        // StringIndexOutOfBoundsException.
        return text(0).charAt(0);
    }
}
