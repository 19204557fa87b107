package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.ArcSineDegrees;

/**
 * ASIND(x): the arc sine of x, in degrees; the spreadsheet's ASIND works it out.
 */
public class AsindFunction extends MathFunction {

    public AsindFunction() {
        super("ASIND", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new ArcSineDegrees(operand(0));
    }
}
