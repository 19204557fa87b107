package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Tangent;

/**
 * TAN(x): the tangent of x radians; the spreadsheet's TAN works it out.
 */
public class TanFunction extends MathFunction {

    public TanFunction() {
        super("TAN", "N");
    }

    /**
     * x is in radians, as with SIN; TAND takes degrees.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new Tangent(operand(0));
    }
}
