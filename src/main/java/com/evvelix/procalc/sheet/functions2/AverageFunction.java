/*
 * Averages the number and date values found in the argument references and ranges. evaluate clears
 * the running total and count, lets AggregateFunction.visitArguments pass each cell to visitCell,
 * and then divides the total by the count.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * AVERAGE(E1,C5:C7)
 */
public class AverageFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    /**
     * The total and count are shared between visitCell and evaluate, and evaluate resets them so
     * that a repeated evaluation starts from zero.
     */
    private double total;
    private int count;


    public AverageFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        // Text, boolean and null values are skipped, so they add nothing to the divisor.
        if (value != null && (value.isNumber() || value.isDate())) {
            total += value.asDouble();
            count++;
        }
    }


    @Override
    public CellValue evaluate() {
        total = 0;
        count = 0;
        visitArguments(args);
        CellValue result;
        // For cells 2, 4 and "x", total is 6 and count is 2, giving 3.0. When there is no numeric
        // cell, the string "#DIV/0!" is returned as a value and no error is thrown.
        if (count != 0) {
            result = new CellValue(total / count);
        } else {
            result = new CellValue("#DIV/0!");
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("AVERAGE(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
