package com.evvelix.basic.functions.math;

/**
 * ASINH(x): the inverse hyperbolic sine of x, ln(x + sqrt(x*x + 1)).
 */
public class AsinhFunction extends MathFunction {

    public AsinhFunction() {
        super("ASINH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // This is defined for every x. For example, x = 0 gives ln 1 = 0.
        return Math.log(x + Math.sqrt(x * x + 1));
    }
}
