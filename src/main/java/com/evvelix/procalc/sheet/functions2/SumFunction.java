/*
 * Adds up every number and date value in the argument references and ranges. The sum is zeroed at
 * the start of each evaluate, and a call with no numeric cells gives 0.0.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * SUM(E1,C5:C7)
 */
public class SumFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    private double sum;

    public SumFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null && (value.isNumber() || value.isDate())) {
            // For cells 1.5, "a" and 2, the text is skipped and the sum is 3.5.
            sum += value.asDouble();
        }
    }

    @Override
    public CellValue evaluate() {
        sum = 0;
        visitArguments(args);
        return new CellValue(sum);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SUM(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
