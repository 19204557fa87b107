package com.evvelix.formula.validation;

import com.evvelix.core.validation.ArgumentException;

/**
 * A call with the wrong number of arguments.
 */
public class ArgumentCountException extends ArgumentException {
}
