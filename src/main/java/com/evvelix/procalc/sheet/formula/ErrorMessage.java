package com.evvelix.procalc.sheet.formula;

/**
 * A parse error and the line and column where it was found.
 */
public class ErrorMessage {

    public final String message;
    public final int line;
    public final int column;

    public ErrorMessage(String message, int line, int column) {
        this.message = message;
        this.line = line;
        this.column = column;
    }
}
