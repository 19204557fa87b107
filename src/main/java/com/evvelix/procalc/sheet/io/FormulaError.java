package com.evvelix.procalc.sheet.io;

import com.evvelix.core.FormulaException;

/**
 * An error met while a cell is evaluated; its message is what the cell shows, such as
 * "CircularRef" or "#NAME?".
 */
public class FormulaError extends FormulaException {

    final int code;

    public FormulaError(String message, int code) {
        // No file, line or error type is passed up, only the message.
        super(null, 0, null, message);
        this.code = code;
    }
}
