package com.evvelix.basic.functions.math;

/**
 * SECH(x): the hyperbolic secant of x, 1/cosh.
 */
public class SechFunction extends MathFunction {

    public SechFunction() {
        super("SECH", "N");
    }

    @Override
    public double evaluate() {
        // cosh is at least 1, so this never divides by 0; very large |x| gives 0.
        return 1 / Math.cosh(number(0));
    }
}
