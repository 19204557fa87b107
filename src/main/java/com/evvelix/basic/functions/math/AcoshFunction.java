package com.evvelix.basic.functions.math;

/**
 * ACOSH(x): the inverse hyperbolic cosine of x, ln(x + sqrt(x*x - 1)).
 */
public class AcoshFunction extends MathFunction {

    public AcoshFunction() {
        super("ACOSH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // Below 1 the result is NaN. For example, x = 1 gives ln 1 = 0.
        return Math.log(x + Math.sqrt(x * x - 1));
    }
}
