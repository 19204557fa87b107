package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcSine;

/**
 * ACSC(x): the arc cosecant of x in radians: the spreadsheet's ASIN of 1/x.
 */
public class AcscFunction extends MathFunction {

    public AcscFunction() {
        super("ACSC", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // For |x| below 1 the reciprocal lies outside -1 to 1, where ASIN has no real result.
        return new ArcSine(reciprocal());
    }
}
