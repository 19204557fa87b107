/*
 * Evaluates LEFT by evaluating its text and count operands again on every call, then taking
 * characters from the start of the text; toString rebuilds the formula text from each operand's
 * own toString.
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * LEFT(text,count) returns substring composed of the count leftmost characters of text,
 * or "Err" when count is out of range.
 */
public class LeftFunction implements ReferenceFormula {

    private ReferenceFormula text;
    private ReferenceFormula count;

    public LeftFunction(ReferenceFormula text, ReferenceFormula count) {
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
        // A count from 0 to the text length is valid: LEFT("hello",2) gives "he" and a count of 0
        // gives an empty string, while 6 or -1 give the string "Err" instead of throwing.
        String result = (countInt >= 0 && countInt <= length) ? textString.substring(0, countInt) : "Err";
        return new CellValue(result);
    }

    @Override
    public String toString() {
        return "LEFT(" + text.toString() + "," + count.toString() + ")";
    }

}
