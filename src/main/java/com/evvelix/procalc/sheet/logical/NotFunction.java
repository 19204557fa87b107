/*
 * Negates a single boolean argument and rejects a value of any other type.
 */
package com.evvelix.procalc.sheet.logical;

import com.evvelix.core.ErrorType;
import com.evvelix.core.FormulaException;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class NotFunction implements ReferenceFormula {

    private ReferenceFormula argument;

    public NotFunction(ReferenceFormula argument) {
        this.argument = argument;
    }

    @Override
    public CellValue evaluate() {

        CellValue cv = this.argument.evaluate();

        // AND and OR call asBoolean on any value, but here a non-boolean raises FormulaException
        // with IncompatibleTypes instead of being converted.
        if (!cv.isBoolean()) {
            throw new FormulaException(ErrorType.IncompatibleTypes);
        }

        return new CellValue(!cv.asBoolean());
    }

    @Override
    public String toString() {

        return "NOT(" + this.argument.toString() + ")";
    }

}
