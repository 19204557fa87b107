package com.evvelix.basic.functions.math;

/**
 * ASECH(x): the inverse hyperbolic secant of x, ln((1 + sqrt(1 - x*x))/x).
 */
public class AsechFunction extends MathFunction {

    public AsechFunction() {
        super("ASECH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // Above 1 the square root gives NaN. For example, x = 1 gives ln 1 = 0.
        return Math.log((1 + Math.sqrt(1 - x * x)) / x);
    }
}
