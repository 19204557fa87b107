/*
 * Evaluates UPPER by evaluating its operand on each call, reading it as a string and returning an
 * uppercase copy; toString echoes the formula text.
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * UPPER(text) returns new string composed by converting all text characters to uppercase
 */
public class UpperFunction implements ReferenceFormula {

    private ReferenceFormula text;

    public UpperFunction(ReferenceFormula text) {
        this.text = text;
    }

    @Override
    public CellValue evaluate() {
        CellValue textValue = text.evaluate();
        String textString = textValue.asString();
        // Uppercasing follows the default locale, and the result can be longer than the input,
        // because a character such as the German sharp s becomes two letters.
        return new CellValue(textString.toUpperCase());
    }

    @Override
    public String toString() {
        return "UPPER(" + text.toString() + ")";
    }

}
