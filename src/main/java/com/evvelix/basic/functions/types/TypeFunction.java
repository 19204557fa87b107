package com.evvelix.basic.functions.types;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.CellValue;
import com.evvelix.engine.logic.BooleanFormula;

import java.util.function.Predicate;

/**
 * ISxxx(v): whether the value of v, of any type, is of one kind; for a VARIANT, the kind it
 * holds.
 */
public abstract class TypeFunction extends BuiltinFunction implements BooleanFormula {

    private final Predicate<CellValue> kind;

    protected TypeFunction(String name, Predicate<CellValue> kind) {
        // "?" is one argument of any type.
        super(name, "?");
        this.kind = kind;
    }

    @Override
    public boolean evaluateBoolean() {
        // The argument is evaluated on every call, so the answer follows its current value.
        return kind.test(operand(0).evaluate());
    }
}
