/*
 * Wraps a single argument that yields a cell range. evaluate passes that argument's value through
 * unchanged. toString evaluates the argument and prints the CellRange text, and it throws a
 * FormulaError "#NAME?" with code 30 when the value is null or is not a range.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.CellRange;
import com.evvelix.procalc.sheet.io.FormulaError;

/**
 * Function whose argument refers to a range of cells.
 */
public class ReferenceFunction implements ReferenceFormula {
    Formula[] args;

    public ReferenceFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    public CellValue evaluate() {
        // Only element 0 is used, and its value is returned whether or not it is a range. The
        // range check exists only in toString.
        return ((ReferenceFormula)args[0]).evaluate();
    }

    @Override
    public String toString() {
        String result = null;
        ReferenceFormula arg = (ReferenceFormula)args[0];

        if (arg != null) {
            CellValue value = arg.evaluate();
            if (value != null) {
                Object object = value.asObject();
                if (object instanceof CellRange) {
                    result = object.toString();
                } else {
                    throw new FormulaError("#NAME?", 30);
                }
            } else {
                throw new FormulaError("#NAME?", 30);
            }
        }
        // Returns null when the first argument is null.
        return result;
    }
}
