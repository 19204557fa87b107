package com.evvelix.basic.functions.math;

/**
 * SINH(x): the hyperbolic sine of x.
 */
public class SinhFunction extends MathFunction {

    public SinhFunction() {
        super("SINH", "N");
    }

    @Override
    public double evaluate() {
        // Overflows to ±Infinity for |x| above about 710.
        return Math.sinh(number(0));
    }
}
