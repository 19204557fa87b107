/*
 * Divides the number argument by 200/π grads per radian: 100 grads gives π/2.
 */
package com.evvelix.basic.functions.math;

/**
 * GRAD2RAD(x): x grads in radians.
 */
public class Grad2RadFunction extends MathFunction {

    public Grad2RadFunction() {
        super("GRAD2RAD", "N");
    }

    @Override
    public double evaluate() {
        return number(0) / (200 / Math.PI);
    }
}
