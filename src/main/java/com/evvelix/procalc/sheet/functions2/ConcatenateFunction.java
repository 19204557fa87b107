/*
 * Joins the text of every value in the argument references and ranges into one string value.
 * Values follow argument order, and within a range they go row by row, left to right. evaluate
 * creates a fresh buffer before visitArguments because visitCell appends to it. visitCell
 * therefore depends on evaluate running first.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * CONCATENATE(E1,C5:C7)
 */
public class ConcatenateFunction extends AggregateFunction implements ReferenceFormula {
    Formula[] args;
    /**
     * Holds the text being built during one evaluate and is replaced on each call, so earlier
     * results never leak into the next one.
     */
    private StringBuffer buffer;

    public ConcatenateFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    void visitCell(CellValue value) {
        if (value != null) {
            if (value.isString()) {
                String s = value.asString();
                if (s != null && s.length() > 0) {
                    buffer.append(s);
                }
            } else {
                // Non-string values use CellValue.toString. For example, a number cell adds
                // whatever text that method renders.
                String s = value.toString();
                if (s != null && s.length() > 0) {
                    buffer.append(s);
                }
            }
        }
    }

    @Override
    public CellValue evaluate() {
        buffer = new StringBuffer();
        visitArguments(args);
        return new CellValue(buffer.toString());
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CONCATENATE(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
