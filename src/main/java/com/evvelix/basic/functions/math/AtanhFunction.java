package com.evvelix.basic.functions.math;

/**
 * ATANH(x): the inverse hyperbolic tangent of x, ln((1 + x)/(1 - x))/2.
 */
public class AtanhFunction extends MathFunction {

    public AtanhFunction() {
        super("ATANH", "N");
    }

    @Override
    public double evaluate() {
        double x = number(0);
        // Outside -1 to 1 this gives NaN, and x = 1 gives infinity.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }
}
