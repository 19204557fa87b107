package com.evvelix.basic.functions.math;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.value.NumericValue;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.sheet.formula.math.AbsoluteValue;

/**
 * ABS(x): the absolute value of a number, as a DOUBLE; the spreadsheet's ABS works it out.
 */
public class AbsFunction implements FunctionFormula, NumericValue {

    private final Formula[] args;
    private final ReferenceFormula value;

    public AbsFunction() {
        this(null);
    }

    private AbsFunction(Formula[] args) {
        this.args = args;
        // The program's expressions are cell-valued formulas, so the sheet's node takes them.
        value = args == null ? null : new AbsoluteValue((ReferenceFormula) args[0]);
    }

    @Override
    public FunctionFormula instantiate(Formula[] args) {
        ArgumentChecker.checkCount(1, args);
        ArgumentChecker.checkNumber(0, args);
        return new AbsFunction(args);
    }

    @Override
    public double evaluate() {
        return value.evaluate().asDouble();
    }

    @Override
    public String toString() {
        return FormulaUtils.formatCall("ABS", args);
    }
}
