package com.evvelix.common.formula;

import com.evvelix.core.Formula;

/**
 * A formula whose value is a cell value. evaluate() works the value out afresh on each call, so
 * cell references are read at that time; errors are thrown unchecked.
 */
public interface ReferenceFormula extends Formula {

    /**
     * This is the one abstract method, so a lambda can serve, as in MathFunction.reciprocal.
     */
    CellValue evaluate();
}
