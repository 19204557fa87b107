package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcSineDegrees;

/**
 * ACSCD(x): the arc cosecant of x in degrees: the spreadsheet's ASIND of 1/x.
 */
public class AcscdFunction extends MathFunction {

    public AcscdFunction() {
        super("ACSCD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // For |x| below 1 the reciprocal lies outside -1 to 1, where ASIND has no real angle.
        return new ArcSineDegrees(reciprocal());
    }
}
