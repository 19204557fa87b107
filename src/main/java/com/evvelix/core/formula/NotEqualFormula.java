/*
 * Compares two formulas and is true when they order as less or greater, not equal; precedence 1.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left &lt;&gt; right.
 */
public class NotEqualFormula extends OperatorFormula {

    public NotEqualFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, "<>", 1, right);
    }

    @Override
    public CellValue evaluate() {
        // Flags are less, equal, greater: less and greater are set.
        return compare(true, false, true);
    }
}
