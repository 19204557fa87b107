package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcCosineDegrees;

/**
 * ACOSD(x): the arc cosine of x, in degrees; the spreadsheet's ACOSD works it out.
 */
public class AcosdFunction extends MathFunction {

    public AcosdFunction() {
        super("ACOSD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcCosineDegrees(operand(0));
    }
}
