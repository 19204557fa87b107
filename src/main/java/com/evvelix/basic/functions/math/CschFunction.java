package com.evvelix.basic.functions.math;

/**
 * CSCH(x): the hyperbolic cosecant of x, 1/sinh.
 */
public class CschFunction extends MathFunction {

    public CschFunction() {
        super("CSCH", "N");
    }

    @Override
    public double evaluate() {
        // x = 0 gives infinity, since sinh(0) is 0 and double division does not throw.
        return 1 / Math.sinh(number(0));
    }
}
