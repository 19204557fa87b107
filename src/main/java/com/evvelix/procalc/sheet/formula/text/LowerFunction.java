/*
 * Evaluates LOWER by evaluating its operand on each call, reading it as a string and returning a
 * lowercase copy; toString echoes the formula text.
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * LOWER(text) returns new string composed by converting all text characters to lowercase
 */
public class LowerFunction implements ReferenceFormula {

    private ReferenceFormula text;

    public LowerFunction(ReferenceFormula text) {
        this.text = text;
    }

    @Override
    public CellValue evaluate() {
        CellValue textValue = text.evaluate();
        String textString = textValue.asString();
        // toLowerCase without an argument uses the default locale, so the same text can come out
        // differently on devices set to different locales.
        return new CellValue(textString.toLowerCase());
    }

    @Override
    public String toString() {
        return "LOWER(" + text.toString() + ")";
    }

}
