package com.evvelix.core.value;

import com.evvelix.core.Formula;

/**
 * A formula whose value is a double.
 */
public interface NumericValue extends Formula {

    /**
     * Returns a primitive double, so the result can never be null.
     */
    double evaluate();
}
