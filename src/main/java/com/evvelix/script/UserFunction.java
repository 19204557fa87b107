package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.ProgramRunner;
import com.evvelix.formula.statement.Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FUNCTION of a program: its parameters, its statements, and its result, which is the value
 * last assigned to its name. The subclass tells the type of the result.
 */
public class UserFunction implements Function {

    private final String name;
    /**
     * The body assigns to this variable through the function's name.
     */
    final Variable result;
    /**
     * Kept apart from locals: call() restores result to the caller's value, so the value for
     * getResult() must live here instead.
     */
    private final Variable lastResult;
    Variable[] parameters = new Variable[0];
    /**
     * Every variable of the function, the result and the parameters first.
     */
    final List<Variable> locals = new ArrayList<Variable>();
    Map<String, Variable> names = new HashMap<String, Variable>();
    Statement body;

    protected UserFunction(String name, Type type) {
        this.name = name;
        result = type.newVariable(name);
        lastResult = type.newVariable(name);
        // Declared first, so the function's own name points at its result.
        declare(result);
    }

    void declare(Variable variable) {
        locals.add(variable);
        // A second variable with the same name replaces the first in names, but both stay in
        // locals.
        names.put(variable.toString(), variable);
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return result.getType();
    }

    /**
     * The parameters, whose classes tell their types.
     */
    public Value[] getParameterTypes() {
        return parameters;
    }

    /**
     * Every function of a compiled program can be run.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Runs the function as a program: the arguments are evaluated and converted to the
     * parameters' types (missing ones start at their type's starting value), the stop check is
     * asked before the first statement, and the result is kept for getResult().
     */
    @Override
    public void execute(Formula[] arguments) {
        CellValue[] values = new CellValue[parameters.length];
        for (int i = 0; i < values.length; i++) {
            // A null or missing argument becomes an undefined value, which the parameter converts
            // to its starting value; extra arguments are ignored.
            values[i] = arguments != null && i < arguments.length ? FormulaUtils.cellValue(arguments[i]) : new CellValue();
        }
        ProgramRunner.setRunning(true);
        try {
            Block.poll();
            lastResult.assign(call(values));
        } finally {
            ProgramRunner.setRunning(false);
        }
    }

    @Override
    public Value getResult() {
        return lastResult;
    }

    /**
     * Runs the body with fresh variables, putting back the caller's when the function calls
     * itself.
     */
    CellValue call(CellValue[] arguments) {
        // Every local is saved, then reset, so a call that recurses starts with fresh variables.
        Object[] saved = new Object[locals.size()];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = locals.get(i).save();
            locals.get(i).reset();
        }
        try {
            // arguments needs at least as many entries as there are parameters.
            for (int i = 0; i < parameters.length; i++) {
                parameters[i].assign(arguments[i]);
            }
            body.execute();
            // The result is read before finally puts back the caller's values.
            return result.evaluate();
        } finally {
            // The restore runs even when the body throws, so the caller's variables survive.
            for (int i = 0; i < saved.length; i++) {
                locals.get(i).restore(saved[i]);
            }
        }
    }

    /**
     * Drops the names of its variables, which only compiling needs.
     */
    public void release() {
        // After this, declare() cannot be called, since names is null.
        names = null;
    }
}
