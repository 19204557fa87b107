/*
 * Compares two formulas and is true when the left orders before the right; prints as < at
 * precedence 1.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left &lt; right.
 */
public class LessFormula extends OperatorFormula {

    public LessFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, "<", 1, right);
    }

    @Override
    public CellValue evaluate() {
        // Flags are less, equal, greater: only less is set.
        return compare(true, false, false);
    }
}
