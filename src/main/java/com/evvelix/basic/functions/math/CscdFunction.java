package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.SineDegrees;

/**
 * CSCD(x): the cosecant of x degrees, 1/sin; the spreadsheet's SIND works out the sine.
 */
public class CscdFunction extends MathFunction {

    public CscdFunction() {
        super("CSCD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The sheet gives the sine in degrees, and evaluate below turns it into the cosecant.
        return new SineDegrees(operand(0));
    }

    @Override
    public double evaluate() {
        // Double division never throws: a sine of 0, as at CSCD(0), gives infinity.
        return 1 / super.evaluate();
    }
}
