/*
 * Calls a program function, either as an expression or as a statement that drops the result. Its
 * type is the type of the function's result.
 */
package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.statement.Statement;

/**
 * A call of one of the program's functions; its arguments are evaluated first.
 */
class UserCall extends Expression implements Statement {

    private final UserFunction function;
    private final Expression[] arguments;

    UserCall(UserFunction function, Expression[] arguments) {
        super(function.getType());
        this.function = function;
        this.arguments = arguments;
    }

    @Override
    public CellValue evaluate() {
        // A new array is made for each evaluation and filled left to right, so nested or recursive
        // calls never share argument values.
        CellValue[] values = new CellValue[arguments.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = arguments[i].evaluate();
        }
        return function.call(values);
    }

    @Override
    public void execute() {
        evaluate();
    }

    @Override
    public String toString() {
        return FormulaUtils.toString(function.getName(), arguments);
    }
}
