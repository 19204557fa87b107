package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.RandomNumber;

/**
 * RND(): a random number from 0 up to 1; the spreadsheet's RAND works it out.
 */
public class RndFunction extends MathFunction {

    public RndFunction() {
        // An empty type string means RND takes no arguments.
        super("RND", "");
    }

    @Override
    protected ReferenceFormula sheet() {
        // RND has no operand, so the node gets null.
        return new RandomNumber(null);
    }
}
