package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.formula.math.Sine;

/**
 * SIN(x): the sine of x radians; the spreadsheet's SIN works it out.
 */
public class SinFunction extends MathFunction {

    public SinFunction() {
        super("SIN", "N");
    }

    /**
     * The angle is in radians; SIND is the degree form.
     */
    @Override
    protected ReferenceFormula sheet() {
        return new Sine(operand(0));
    }
}
