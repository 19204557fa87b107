package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangent;

/**
 * ACOT(x): the arc cotangent of x in radians: the spreadsheet's ATAN of 1/x.
 */
public class AcotFunction extends MathFunction {

    public AcotFunction() {
        super("ACOT", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // ATAN's range is -pi/2 to pi/2, so a negative x gives a negative angle.
        return new ArcTangent(reciprocal());
    }
}
