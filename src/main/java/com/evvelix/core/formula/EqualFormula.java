/*
 * Tests two formulas for equality through OperatorFormula.compare and prints as = at comparison
 * precedence 1.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left = right.
 */
public class EqualFormula extends OperatorFormula {

    public EqualFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, "=", 1, right);
    }

    @Override
    public CellValue evaluate() {
        // Flags are less, equal, greater: only equal ordering gives true.
        return compare(false, true, false);
    }
}
