package com.evvelix.formula.validation;

import com.evvelix.core.validation.ArgumentException;

/**
 * A call with an argument that must be a variable and is not.
 */
public class InvalidReferenceException extends ArgumentException {
}
