package com.evvelix.procalc.sheet.logical;

import com.evvelix.formula.FormulaError;
import com.evvelix.formula.FormulaException;
import com.evvelix.formula.eval.CellValue;
import com.evvelix.formula.eval.ReferenceFormula;

/**
 * NOT accepts only a boolean value. Any other type throws IncompatibleTypes instead of being
 * coerced.
 */
public class NotFunction implements ReferenceFormula {

    private ReferenceFormula argument;

    public NotFunction(ReferenceFormula argument) {
        this.argument = argument;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.argument.evaluate();

        if (!cv.isBoolean()) {
            throw new FormulaException(FormulaError.IncompatibleTypes);
        }

        return new CellValue(!cv.booleanValue());
    }

    @Override
    public String toString() {

        return "NOT(" + this.argument.toString() + ")";
    }

}
