package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.TangentDegrees;

/**
 * COTD(x): the cotangent of x degrees, 1/tan; the spreadsheet's TAND works out the tangent.
 */
public class CotdFunction extends MathFunction {

    public CotdFunction() {
        super("COTD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The sheet gives the tangent in degrees, and evaluate below turns it into the cotangent.
        return new TangentDegrees(operand(0));
    }

    @Override
    public double evaluate() {
        // Double division never throws: a tangent of 0, as at COTD(0), gives infinity.
        return 1 / super.evaluate();
    }
}
