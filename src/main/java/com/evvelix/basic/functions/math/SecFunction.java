package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Cosine;

/**
 * SEC(x): the secant of x radians, 1/cos; the spreadsheet's COS works out the cosine.
 */
public class SecFunction extends MathFunction {

    public SecFunction() {
        super("SEC", "N");
    }

    /**
     * The node yields the cosine; evaluate below turns it into the secant.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new Cosine(operand(0));
    }

    @Override
    public double evaluate() {
        // super.evaluate() reads the cosine node; a cosine of exactly 0 gives Infinity.
        return 1 / super.evaluate();
    }
}
