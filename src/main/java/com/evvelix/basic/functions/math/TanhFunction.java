package com.evvelix.basic.functions.math;

/**
 * TANH(x): the hyperbolic tangent of x.
 */
public class TanhFunction extends MathFunction {

    public TanhFunction() {
        super("TANH", "N");
    }

    @Override
    public double evaluate() {
        // The result lies within −1 to 1; large |x| gives exactly ±1.0.
        return Math.tanh(number(0));
    }
}
