package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.SineDegrees;

/**
 * SIND(x): the sine of x degrees; the spreadsheet's SIND works it out.
 */
public class SindFunction extends MathFunction {

    public SindFunction() {
        super("SIND", "N");
    }

    /**
     * Degrees, not radians: SIND(90) is the sine of a right angle.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new SineDegrees(operand(0));
    }
}
