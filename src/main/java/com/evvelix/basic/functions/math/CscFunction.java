package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Sine;

/**
 * CSC(x): the cosecant of x radians, 1/sin; the spreadsheet's SIN works out the sine.
 */
public class CscFunction extends MathFunction {

    public CscFunction() {
        super("CSC", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The sheet gives the sine, and evaluate below turns it into the cosecant.
        return new Sine(operand(0));
    }

    @Override
    public double evaluate() {
        // Double division never throws: a sine of 0, as at CSC(0), gives infinity.
        return 1 / super.evaluate();
    }
}
