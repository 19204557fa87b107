package com.evvelix.basic.functions.math;

/**
 * ACSCH(x): the inverse hyperbolic cosecant of x, ln(1/x + sqrt(x*x + 1)/x).
 */
public class AcschFunction extends MathFunction {

    public AcschFunction() {
        super("ACSCH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // For example, at x = 1 this is ln(1 + sqrt 2), about 0.8814.
        return Math.log(1 / x + Math.sqrt(x * x + 1) / x);
    }
}
