package com.evvelix.core.validation;

/**
 * An argument that evaluates to a value its command cannot use.
 */
public class EvaluationException extends RuntimeException {

    private final String file;
    private final int line;

    /**
     * file and line are stored as given and are returned unchanged by getFile and getLine.
     */
    public EvaluationException(String file, int line, String message) {
        super(message);
        this.file = file;
        this.line = line;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }
}
