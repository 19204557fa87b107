/*
 * Multiplies the number argument by 180/π degrees per radian: π radians gives 180.
 */
package com.evvelix.basic.functions.math;

/**
 * RAD2DEG(x): x radians in degrees.
 */
public class Rad2DegFunction extends MathFunction {

    public Rad2DegFunction() {
        super("RAD2DEG", "N");
    }

    @Override
    public double evaluate() {
        return number(0) * (180 / Math.PI);
    }
}
