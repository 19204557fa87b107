/*
 * Counts the number and date values across the argument references and ranges and returns the
 * count as a double. evaluate zeroes the count before each walk, so repeated evaluations do not
 * add up.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * COUNT(E1,C5:C7)
 */
public class CountFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    private int count;

    public CountFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null) {
            // Text, booleans and null values are ignored. For cells 5, "x" and a date, the result
            // is 2.0.
            if (value != null && (value.isNumber() || value.isDate())) {
                count++;
            }
        }
    }

    @Override
    public CellValue evaluate() {
        count = 0;
        visitArguments(args);
        return new CellValue((double) count);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("COUNT(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
