package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangentDegrees;

/**
 * ACOTD(x): the arc cotangent of x in degrees: the spreadsheet's ATAND of 1/x.
 */
public class AcotdFunction extends MathFunction {

    public AcotdFunction() {
        super("ACOTD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // ATAND's range is -90 to 90 degrees, so a negative x gives a negative angle.
        return new ArcTangentDegrees(reciprocal());
    }
}
