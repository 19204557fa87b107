package com.evvelix.compiler;

import com.evvelix.procalc.sheet.formula.Token;

/**
 * An error found while compiling a program: where it stands, and as its text one readable line
 * with the line number.
 */
public class CompileError extends Token {

    public CompileError(int line, int column, String message) {
        super(0, "Line " + line + ": " + message);
        beginLine = line;
        beginColumn = column;
    }
}
