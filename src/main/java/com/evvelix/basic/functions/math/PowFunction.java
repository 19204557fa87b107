package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Power;

/**
 * POW(x, y): x to the power y; the spreadsheet's POW works it out.
 */
public class PowFunction extends MathFunction {

    public PowFunction() {
        // "NN" means two number arguments, the base and then the exponent, in operand order.
        super("POW", "NN");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new Power(operand(0), operand(1));
    }
}
