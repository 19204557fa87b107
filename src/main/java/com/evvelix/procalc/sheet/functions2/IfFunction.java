/*
 * Picks one of two formulas by the boolean value of a condition formula, and prints itself as
 * IF(condition,whenTrue,whenFalse). Only the chosen branch is evaluated, so errors in the other
 * branch never surface.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * IF(B1=B2,'con1','con2')
 */
public class IfFunction implements ReferenceFormula {
    /**
     * All three parts must be non-null, because evaluate and toString use them without checks.
     */
    private ReferenceFormula condition;
    private ReferenceFormula whenTrue;
    private ReferenceFormula whenFalse;

    public IfFunction(ReferenceFormula condition, ReferenceFormula whenTrue, ReferenceFormula whenFalse) {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    /**
     * Evaluate the function.
     *
     * @return the value.
     */
    @Override
    public CellValue evaluate() {
        CellValue conditionValue = condition.evaluate();
        // The condition goes through asBoolean. For example, an EmptyValue condition is false and
        // selects whenFalse.
        return conditionValue.asBoolean() ? whenTrue.evaluate() : whenFalse.evaluate();
    }

    /**
     * To String.
     *
     * @return the function as a String.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("IF(");
        buffer.append(condition.toString());
        buffer.append(",");
        buffer.append(whenTrue.toString());
        buffer.append(",");
        buffer.append(whenFalse.toString());
        buffer.append(")");
        return buffer.toString();
    }
}
