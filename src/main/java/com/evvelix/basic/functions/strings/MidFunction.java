package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * MID$(s$, start, n): the n characters of s$ from position start, counted from 1; the
 * spreadsheet's MID works it out, "Err" where the characters asked for are not there.
 */
public class MidFunction extends BuiltinFunction implements StringFormula {

    public MidFunction() {
        super("MID$", "SNN");
    }

    /**
     * Fully qualified, because the sheet's class is also named MidFunction; the operands go in
     * order s$, start, n.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.MidFunction(
                operand(0), operand(1), operand(2));
    }

    @Override
    public String getText() {
        return value().asString();
    }
}
