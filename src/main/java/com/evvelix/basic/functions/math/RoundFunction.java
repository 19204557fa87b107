package com.evvelix.basic.functions.math;

/**
 * ROUND(x): x rounded to the nearest whole number, halves up.
 */
public class RoundFunction extends MathFunction {

    public RoundFunction() {
        super("ROUND", "N");
    }

    @Override
    public double evaluate() {
        // Halves go up toward +∞: 2.5 gives 3, but −2.5 gives −2, not −3.
        return Math.floor(number(0) + 0.5);
    }
}
