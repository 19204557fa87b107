/*
 * Negates one formula's value as a double; the null left makes OperatorFormula.toString print it
 * as a prefix at precedence 4.
 */
package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * -operand, as a double.
 */
public class NegateFormula extends OperatorFormula {

    public NegateFormula(ReferenceFormula operand) {
        super(null, "-", 4, operand);
    }

    @Override
    public CellValue evaluate() {
        // Only right holds an operand here.
        return new CellValue(-right.evaluate().asDouble());
    }
}
