package com.evvelix.formula.validation;

import com.evvelix.core.validation.ArgumentException;

/**
 * A call with an argument of the wrong type.
 */
public class ArgumentTypeException extends ArgumentException {
}
