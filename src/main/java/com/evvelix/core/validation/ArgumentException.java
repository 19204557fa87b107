package com.evvelix.core.validation;

/**
 * An argument of a program command or function that does not fit it; raised when the call is
 * bound, so it reports as a compile error.
 */
public class ArgumentException extends RuntimeException {
}
