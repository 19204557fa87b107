package com.evvelix.core.validation;

/**
 * A parameter used in a way its command does not allow.
 */
public class ParameterException extends ArgumentException {
}
