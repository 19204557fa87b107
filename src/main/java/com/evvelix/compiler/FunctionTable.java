package com.evvelix.compiler;

import com.evvelix.script.Function;
import com.evvelix.script.UserFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A compiled program: its functions by name, in the order the program defines them, and the
 * errors found while compiling it.
 */
public class FunctionTable {

    /**
     * LinkedHashMap keeps definition order; a repeated name replaces the function but keeps its
     * first place.
     */
    private final Map<String, UserFunction> functions = new LinkedHashMap<String, UserFunction>();
    private Vector<CompileError> errors = new Vector<CompileError>();

    public void add(UserFunction function) {
        // Stored under getName() as given, while getFunction upper-cases the name it looks up.
        functions.put(function.getName(), function);
    }

    public void addError(CompileError error) {
        errors.add(error);
    }

    /**
     * Empty when the program compiled; null after release().
     */
    public Vector<CompileError> getErrors() {
        return errors;
    }

    /**
     * The function of that name, in any case; null when there is none.
     */
    public Function getFunction(String name) {
        return functions.get(name.toUpperCase());
    }

    /**
     * Names come in definition order, as an empty array when the filter accepts none.
     */
    public String[] getEntryNames(FunctionFilter filter) {
        List<String> names = new ArrayList<String>();
        for (UserFunction function : functions.values()) {
            if (filter.accept(function)) {
                names.add(function.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Drops what only compiling needed: the errors and the functions' names of variables. The
     * functions can still be looked up and run.
     */
    public void release() {
        // getErrors returns null from here on.
        errors = null;
        for (UserFunction function : functions.values()) {
            function.release();
        }
    }
}
