/*
 * Upper-cases a string argument: sheet() puts the first operand under the spreadsheet's upper-case
 * node, and getText() hands back that node's value as a string.
 */
package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * UPPER$(s$): s$ in upper case; the spreadsheet's UPPER works it out.
 */
public class UpperFunction extends BuiltinFunction implements StringFormula {

    public UpperFunction() {
        super("UPPER$", "S");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.UpperFunction(operand(0));
    }

    @Override
    public String getText() {
        // Whatever kind of value the node yields, asString() turns it into text.
        return value().asString();
    }
}
