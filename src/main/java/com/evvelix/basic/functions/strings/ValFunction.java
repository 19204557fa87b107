package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.core.value.NumericValue;

/**
 * VAL(s$): the number s$ writes, as a DOUBLE; 0 where s$ is no number.
 */
public class ValFunction extends BuiltinFunction implements NumericValue {

    public ValFunction() {
        super("VAL", "S");
    }

    @Override
    public double evaluate() {
        try {
            // This accepts "1e3", "NaN", "Infinity" and "2f"; "12abc" and "" give 0 below.
            return Double.parseDouble(text(0).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
