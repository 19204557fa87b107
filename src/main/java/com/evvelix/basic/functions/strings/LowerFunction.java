/*
 * Lower-cases a string argument: sheet() wraps the first operand in the spreadsheet's lower-case
 * node, and getText() returns that node's value as text.
 */
package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * LOWER$(s$): s$ in lower case; the spreadsheet's LOWER works it out.
 */
public class LowerFunction extends BuiltinFunction implements StringFormula {

    public LowerFunction() {
        super("LOWER$", "S");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.LowerFunction(operand(0));
    }

    @Override
    public String getText() {
        // A value the node yields that is not a string still comes back as its text.
        return value().asString();
    }
}
