package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.CosineDegrees;

/**
 * COSD(x): the cosine of x degrees; the spreadsheet's COSD works it out.
 */
public class CosdFunction extends MathFunction {

    public CosdFunction() {
        super("COSD", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new CosineDegrees(operand(0));
    }
}
