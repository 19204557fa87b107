package com.evvelix.script;

import com.evvelix.compiler.CompileException;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.formula.FunctionFormula;

import java.util.Map;

/**
 * Reads a program's text into its functions.
 */
class Parser {

    private final Map<String, FunctionFormula> commands;
    private final boolean collectErrors;

    Parser(Map<String, FunctionFormula> commands, boolean collectErrors) {
        this.commands = commands;
        this.collectErrors = collectErrors;
    }

    FunctionTable parse(String text) throws CompileException {
        // pending (stage 2)
        return new FunctionTable();
    }
}
