package com.evvelix.basic.functions.math;

/**
 * ACOTH(x): the inverse hyperbolic cotangent of x, ln((x + 1)/(x - 1))/2.
 */
public class AcothFunction extends MathFunction {

    public AcothFunction() {
        super("ACOTH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // Between -1 and 1 this gives NaN, and x = 1 gives infinity.
        return 0.5 * Math.log((x + 1) / (x - 1));
    }
}
