package com.evvelix.formula.validation;

import com.evvelix.core.validation.ArgumentException;

/**
 * A call with an argument count outside the allowed range.
 */
public class ArgumentRangeException extends ArgumentException {
}
