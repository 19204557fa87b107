package com.evvelix.core;

/**
 * Kinds of error that stop an evaluation.
 */
public enum ErrorType {
    /**
     * With no detail, FormulaException's message is this name, e.g. "DivideByZero".
     */
    Break,
    IncompatibleTypes,
    DivideByZero,
    IndexOutOfBounds
}
