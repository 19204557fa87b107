package com.evvelix.basic.functions.strings;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * RIGHT$(s$, n): the last n characters of s$; the spreadsheet's RIGHT works it out, "Err" where
 * the characters asked for are not there.
 */
public class RightFunction extends BuiltinFunction implements StringFormula {

    public RightFunction() {
        super("RIGHT$", "SN");
    }

    /**
     * Fully qualified, since the sheet's class shares this class's simple name.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.formula.text.RightFunction(operand(0), operand(1));
    }

    @Override
    public String getText() {
        // The node's text is returned as is, "Err" included.
        return value().asString();
    }
}
