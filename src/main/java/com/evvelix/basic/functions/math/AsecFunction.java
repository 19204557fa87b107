package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcCosine;

/**
 * ASEC(x): the arc secant of x in radians: the spreadsheet's ACOS of 1/x.
 */
public class AsecFunction extends MathFunction {

    public AsecFunction() {
        super("ASEC", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // For |x| below 1 the reciprocal lies outside -1 to 1, where ACOS has no real result.
        return new ArcCosine(reciprocal());
    }
}
