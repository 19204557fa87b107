package com.evvelix.basic.functions.math;

/**
 * COTH(x): the hyperbolic cotangent of x, 1/tanh.
 */
public class CothFunction extends MathFunction {

    public CothFunction() {
        super("COTH", "N");
    }

    @Override
    public double evaluate() {
        // x = 0 gives infinity, since tanh(0) is 0 and double division does not throw.
        return 1 / Math.tanh(number(0));
    }
}
