package com.evvelix.basic.functions.math;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.value.NumericValue;

/**
 * A math builtin: number arguments, a DOUBLE value, by default the sheet node's.
 */
public abstract class MathFunction extends BuiltinFunction implements NumericValue {

    protected MathFunction(String name, String types) {
        super(name, types);
    }

    /**
     * Subclasses that compute in Java override this and leave sheet() alone.
     */
    @Override
    public double evaluate() {
        return value().asDouble();
    }

    /**
     * 1/x of the first argument, for the arc functions of the reciprocals, which apply the arc
     * function to it as the calculator's keys do.
     */
    protected ReferenceFormula reciprocal() {
        // A lambda, so the argument is read anew on each evaluate; x = 4 gives 0.25.
        return () -> new CellValue(1 / number(0));
    }
}
