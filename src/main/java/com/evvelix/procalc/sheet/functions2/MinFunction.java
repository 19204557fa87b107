/*
 * Returns the smallest number or date value across the argument references and ranges. The running
 * minimum starts at positive infinity, so any finite value replaces it. When there are no numeric
 * cells, the result is positive infinity.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * MIN(E1,C5:C7)
 */
public class MinFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    private double min;

    public MinFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null && (value.isNumber() || value.isDate())) {
            double doubleValue = value.asDouble();
            if (doubleValue < min) {
                // For cells 3, -1 and 7, the minimum moves from positive infinity to 3 and stays
                // at -1. Text cells are skipped.
                min = doubleValue;
            }
        }
    }

    @Override
    public CellValue evaluate() {
        min = Double.POSITIVE_INFINITY;
        visitArguments(args);
        return new CellValue(min);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("MIN(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
