/*
 * Subtracts one formula's value from another as doubles and prints as - at precedence 2.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left - right, as doubles.
 */
public class SubtractFormula extends OperatorFormula {

    public SubtractFormula(ReferenceFormula left, ReferenceFormula right) {
        super(left, "-", 2, right);
    }

    @Override
    public CellValue evaluate() {
        // Order matters when printing too: a right operand of precedence 2 is below level 3 and
        // gets parentheses, so a-(b-c) keeps its shape.
        return new CellValue(left.evaluate().asDouble() - right.evaluate().asDouble());
    }
}
