/*
 * Counts blank values in the argument references and ranges: a null value, or a string value that
 * is empty. Numbers, dates and non-empty strings are not counted. Cells for which the sheet
 * returns no CellFormat are never visited, so they are never counted.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * COUNTBLANK(E1,C5:C7)
 */
public class CountBlankFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    private int blankCount;

    public CountBlankFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null) {
            // A non-null value that is not a string counts as not blank, even when it is
            // numerically zero.
            if (value.isString()) {
                String s = value.asString();
                if (s == null || s.length() == 0) {
                    blankCount++;
                }
            }
        } else {
            blankCount++;
        }
    }

    @Override
    public CellValue evaluate() {
        blankCount = 0;
        visitArguments(args);
        // The count is returned as a double, so two blanks give 2.0.
        return new CellValue((double) blankCount);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("COUNTBLANK(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
