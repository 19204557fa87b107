package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Tangent;

/**
 * COT(x): the cotangent of x radians, 1/tan; the spreadsheet's TAN works out the tangent.
 */
public class CotFunction extends MathFunction {

    public CotFunction() {
        super("COT", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The sheet gives the tangent, and evaluate below turns it into the cotangent.
        return new Tangent(operand(0));
    }

    @Override
    public double evaluate() {
        // Double division never throws: a tangent of 0, as at COT(0), gives infinity.
        return 1 / super.evaluate();
    }
}
