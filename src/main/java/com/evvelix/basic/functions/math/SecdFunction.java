package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.CosineDegrees;

/**
 * SECD(x): the secant of x degrees, 1/cos; the spreadsheet's COSD works out the cosine.
 */
public class SecdFunction extends MathFunction {

    public SecdFunction() {
        super("SECD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new CosineDegrees(operand(0));
    }

    /**
     * value() holds COSD's result, so code reading value() gets the cosine, not the secant.
     */
    @Override
    public double evaluate() {
        return 1 / super.evaluate();
    }
}
