package com.evvelix.compiler;

/**
 * A command that failed while a call to it was being compiled, otherwise than by rejecting its
 * arguments.
 */
public class ExecutionException extends RuntimeException {

    /**
     * Unchecked, so it passes through compiling code without a throws clause.
     */
    public ExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
