package com.evvelix.core;

/**
 * An error raised while a formula or program runs: its kind, and where known the file, line and
 * a detail text.
 */
public class FormulaException extends RuntimeException {

    private final String file;
    private final int line;
    private final ErrorType errorType;
    private final String detail;

    /**
     * detail may be null; getDetail then returns null, while getMessage gives the type.
     */
    public FormulaException(String file, int line, ErrorType errorType, String detail) {
        // The message is what a spreadsheet cell shows for the error.
        super(detail != null ? detail : String.valueOf(errorType));
        this.file = file;
        this.line = line;
        this.errorType = errorType;
        this.detail = detail;
    }

    public FormulaException(ErrorType errorType) {
        this(null, 0, errorType, null);
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDetail() {
        return detail;
    }
}
