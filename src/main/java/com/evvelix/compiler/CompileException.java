package com.evvelix.compiler;

/**
 * A program that cannot be compiled at all: its text cannot be read, or, when errors are not
 * collected, its first error.
 */
public class CompileException extends Exception {

    public CompileException(String message) {
        super(message);
    }
}
