package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * A formula that always has the same value.
 */
public class ConstantFormula implements ReferenceFormula {

    private CellValue value;

    public ConstantFormula(CellValue value) {
        this.value = value;
    }

    @Override
    public CellValue evaluate() {
        return value;
    }

    /**
     * Strings are quoted, with the backslash escapes the formula parser reads.
     */
    @Override
    public String toString() {
        if (!value.isString()) {
            return value.asString();
        }
        // Backslashes are doubled first; otherwise the backslash added before each quote would be
        // doubled as well.
        String text = value.asString().replace("\\", "\\\\").replace("\"", "\\\"");
        // Line breaks become \n and \r escapes, so the text stays on one line.
        return "\"" + text.replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }
}
