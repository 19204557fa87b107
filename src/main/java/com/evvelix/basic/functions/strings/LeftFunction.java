package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * LEFT$(s$, n): the first n characters of s$; the spreadsheet's LEFT works it out, "Err" where the
 * characters asked for are not there.
 */
public class LeftFunction extends BuiltinFunction implements StringFormula {

    public LeftFunction() {
        super("LEFT$", "SN");
    }

    /**
     * Fully qualified, since the sheet's class shares this class's simple name.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.LeftFunction(operand(0), operand(1));
    }

    @Override
    public String getText() {
        // The node's text is returned as is, "Err" included.
        return value().asString();
    }
}
