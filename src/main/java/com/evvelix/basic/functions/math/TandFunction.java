package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.TangentDegrees;

/**
 * TAND(x): the tangent of x degrees; the spreadsheet's TAND works it out.
 */
public class TandFunction extends MathFunction {

    public TandFunction() {
        super("TAND", "N");
    }

    /**
     * Degrees, like SIND and SECD; TAN, SIN and SEC take radians.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new TangentDegrees(operand(0));
    }
}
