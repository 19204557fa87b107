/*
 * Evaluates LEN by evaluating its single operand, reading it as a string and returning its
 * character count as a number.
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * LEN(text) returns the length of text as a number.
 */
public class LenFunction implements ReferenceFormula {

    private ReferenceFormula text;

    public LenFunction(ReferenceFormula text) {
        this.text = text;
    }

    @Override
    public CellValue evaluate() {
        CellValue textValue = text.evaluate();
        String textString = textValue.asString();
        // The cast to double makes the result a numeric cell value, so LEN("abc") gives 3.0 rather
        // than text.
        return new CellValue((double) textString.length());
    }

    @Override
    public String toString() {
        return "LEN(" + text.toString() + ")";
    }

}
