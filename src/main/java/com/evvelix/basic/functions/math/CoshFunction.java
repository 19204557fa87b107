package com.evvelix.basic.functions.math;

/**
 * COSH(x): the hyperbolic cosine of x.
 */
public class CoshFunction extends MathFunction {

    public CoshFunction() {
        super("COSH", "N");
    }

    @Override
    public double evaluate() {
        // This overflows to infinity once |x| goes above about 710.
        return Math.cosh(number(0));
    }
}
