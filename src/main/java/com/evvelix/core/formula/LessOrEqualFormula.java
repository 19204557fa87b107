/*
 * Compares two formulas and is true when the left orders before or equal to the right; precedence
 * 1.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left &lt;= right.
 */
public class LessOrEqualFormula extends OperatorFormula {

    public LessOrEqualFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, "<=", 1, right);
    }

    @Override
    public CellValue evaluate() {
        // Flags are less, equal, greater: less and equal are set.
        return compare(true, true, false);
    }
}
