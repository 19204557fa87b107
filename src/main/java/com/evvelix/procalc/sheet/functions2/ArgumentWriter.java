package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * Utiltity class to write arguments to a string buffer.
 */
class ArgumentWriter {


    /**
     * Append an array of functions.
     *
     * @param buffer the buffer.
     * @param args   the functions.
     */
    static void appendArguments(StringBuffer buffer, Formula[] args) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Arguments are separated by commas with no spaces, matching how the function text
                // is written.
                if (i > 0) {
                    buffer.append(",");
                }
                Formula arg = args[i];
                if (arg instanceof ReferenceFormula) {
                    buffer.append(((ReferenceFormula) arg).toString());
                } else {
                    // An argument that is not a ReferenceFormula is written as "???-3", because
                    // the int is appended to the string.
                    buffer.append("???" + -3);
                }
            }
        }
    }
}
