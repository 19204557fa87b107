/*
 * Converts degrees to radians by dividing by 180/π.
 */
package com.evvelix.basic.functions.math;

/**
 * DEG2RAD(x): x degrees in radians.
 */
public class Deg2RadFunction extends MathFunction {

    public Deg2RadFunction() {
        super("DEG2RAD", "N");
    }

    @Override
    public double evaluate() {
        // Example: 90 / 57.2958 ≈ 1.5708.
        return number(0) / (180 / Math.PI);
    }
}
