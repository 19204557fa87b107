package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcTangent2;

/**
 * ATAN2(y, x): the angle of the point (x, y), in radians; the spreadsheet's ATAN2 works it out.
 */
public class Atan2Function extends MathFunction {

    public Atan2Function() {
        super("ATAN2", "NN");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The operands pass in the call's order, y first and then x, so swapping them changes the
        // angle.
        return new ArcTangent2(operand(0), operand(1));
    }
}
