/*
 * Evaluates RIGHT by evaluating its text and count operands on each call and taking characters
 * from the end of the text; toString rebuilds the formula text.
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * RIGHT(text,count) returns substring composed of the count rightmost characters of text,
 * or "Err" when count is out of range.
 */
public class RightFunction implements ReferenceFormula {

    private ReferenceFormula text;
    private ReferenceFormula count;

    public RightFunction(ReferenceFormula text, ReferenceFormula count) {
        this.text = text;
        this.count = count;
    }

    @Override
    public CellValue evaluate() {
        CellValue textValue = text.evaluate();
        CellValue countValue = count.evaluate();

        String textString = textValue.asString();
        int countInt = countValue.asInt();
        int length = textString.length();
        // The slice starts at length minus count, so RIGHT("hello",2) takes indices 3 to 5 and
        // gives "lo". A count of 0 gives an empty string, and a count below 0 or above the length
        // gives "Err".
        String result = (countInt >= 0 && countInt <= length) ? textString.substring(length - countInt, length) : "Err";
        return new CellValue(result);
    }

    @Override
    public String toString() {
        return "RIGHT(" + text.toString() + "," + count.toString() + ")";
    }

}
