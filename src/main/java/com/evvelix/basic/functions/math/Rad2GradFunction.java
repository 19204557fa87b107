/*
 * Multiplies the number argument by 200/π grads per radian: π radians gives 200.
 */
package com.evvelix.basic.functions.math;

/**
 * RAD2GRAD(x): x radians in grads.
 */
public class Rad2GradFunction extends MathFunction {

    public Rad2GradFunction() {
        super("RAD2GRAD", "N");
    }

    @Override
    public double evaluate() {
        return number(0) * (200 / Math.PI);
    }
}
