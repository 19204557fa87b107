package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangent2Degrees;

/**
 * ATAN2D(y, x): the angle of the point (x, y), in degrees; the spreadsheet's ATAN2D works it out.
 */
public class Atan2dFunction extends MathFunction {

    public Atan2dFunction() {
        super("ATAN2D", "NN");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The operands pass in the call's order, y first and then x, so swapping them changes the
        // angle.
        return new ArcTangent2Degrees(operand(0), operand(1));
    }
}
