package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcCosineDegrees;

/**
 * ASECD(x): the arc secant of x in degrees: the spreadsheet's ACOSD of 1/x.
 */
public class AsecdFunction extends MathFunction {

    public AsecdFunction() {
        super("ASECD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // For |x| below 1 the reciprocal lies outside -1 to 1, where ACOSD has no real angle.
        return new ArcCosineDegrees(reciprocal());
    }
}
