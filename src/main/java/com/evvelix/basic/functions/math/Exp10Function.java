package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.TenToPower;

/**
 * EXP10(x): 10 to the power x; the spreadsheet's EXP10 works it out.
 */
public class Exp10Function extends MathFunction {

    public Exp10Function() {
        super("EXP10", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        // The node takes the argument formula itself, not its value, and is built once a call.
        return new TenToPower(operand(0));
    }
}
