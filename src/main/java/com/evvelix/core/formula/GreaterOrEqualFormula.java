/*
 * Compares two formulas and is true when the left orders equal to or after the right; precedence
 * 1.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left &gt;= right.
 */
public class GreaterOrEqualFormula extends OperatorFormula {

    public GreaterOrEqualFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, ">=", 1, right);
    }

    @Override
    public CellValue evaluate() {
        // Flags are less, equal, greater: equal and greater are set.
        return compare(false, true, true);
    }
}
