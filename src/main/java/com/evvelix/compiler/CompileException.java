package com.evvelix.compiler;

/**
 * A program that cannot be compiled: its text cannot be read, or an error in it, which is thrown
 * as soon as it is found when errors are not collected.
 */
public class CompileException extends Exception {

    private final CompileError error;

    /**
     * Used for text that cannot be read; getError then returns null.
     */
    public CompileException(String message) {
        super(message);
        error = null;
    }

    public CompileException(CompileError error) {
        super(error.toString());
        this.error = error;
    }

    public CompileError getError() {
        return error;
    }
}
