package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * left / right, as doubles; dividing by zero gives Infinity or NaN.
 */
public class DivideFormula extends OperatorFormula {

    public DivideFormula(ReferenceFormula left, ReferenceFormula right) {
        // Precedence 3, shared with *, so a/(b*c) keeps the parentheses around its right product.
        super(left, "/", 3, right);
    }

    @Override
    public CellValue evaluate() {
        return new CellValue(left.evaluate().asDouble() / right.evaluate().asDouble());
    }
}
