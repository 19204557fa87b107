package com.evvelix.engine.logic;

import com.evvelix.core.Formula;

/**
 * A formula whose value is a boolean.
 */
public interface BooleanFormula extends Formula {

    /**
     * Returns a primitive boolean, so the result can never be null.
     */
    boolean evaluateBoolean();
}
