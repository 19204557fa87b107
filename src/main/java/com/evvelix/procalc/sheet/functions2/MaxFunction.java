/*
 * Returns the largest number or date value across the argument references and ranges. The running
 * maximum starts at negative infinity, so any finite value replaces it. When there are no numeric
 * cells, the result is negative infinity.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * MAX(E1,C5:C7)
 */
public class MaxFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    private double max;

    public MaxFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null && (value.isNumber() || value.isDate())) {
            double doubleValue = value.asDouble();
            if (doubleValue > max) {
                // For cells 3, -1 and 7, the maximum moves from negative infinity to 3 and then to
                // 7. Text cells are skipped.
                max = doubleValue;
            }
        }
    }

    @Override
    public CellValue evaluate() {
        max = Double.NEGATIVE_INFINITY;
        visitArguments(args);
        return new CellValue(max);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("MAX(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
