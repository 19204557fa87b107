/*
 * Evaluates MID by evaluating the text, start and length operands in that order. It turns the
 * one-based start into a zero-based index and slices the text, and any request that does not fit
 * yields the string "Err".
 */
package com.evvelix.procalc.sheet.formula.text;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * MID(text,start,length) returns substring composed of length consecutive characters beginning at
 * start from left of text.  (Start counts characters beginning at 1.)
 */
public class MidFunction implements ReferenceFormula {

    private ReferenceFormula text;
    private ReferenceFormula start;
    private ReferenceFormula length;

    public MidFunction(ReferenceFormula text, ReferenceFormula start, ReferenceFormula length) {
        this.text = text;
        this.start = start;
        this.length = length;
    }

    @Override
    public CellValue evaluate() {
        CellValue textValue = text.evaluate();
        CellValue startValue = start.evaluate();
        CellValue lengthValue = length.evaluate();

        String textString = textValue.asString();
        // Subtracting 1 turns the one-based start into a substring index, so a start of 2 gives
        // index 1.
        int startIndex = startValue.asInt() - 1;
        int len = lengthValue.asInt();
        // The slice must lie wholly inside the text: MID("hello",2,3) gives "ell", while a start
        // of 0, a length of 0 or less, or MID("hello",4,3) (index 3 plus 3 is 6, past length 5)
        // give "Err". Unlike LEFT and RIGHT, MID never returns an empty string.
        String result = (startIndex >= 0 && len > 0 && (startIndex + len) <= textString.length())
                ? textString.substring(startIndex, startIndex + len) : "Err";
        return new CellValue(result);
    }

    @Override
    public String toString() {
        return "MID(" + text.toString() + "," + start.toString() + "," + length.toString() + ")";
    }

}
