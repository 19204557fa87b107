package com.evvelix.formula.numeric;

import com.evvelix.core.Formula;

/**
 * A formula whose value is an int.
 */
public interface IntegerFormula extends Formula {

    /**
     * Read as an int only; no wider result type is offered here.
     */
    int intValue();
}
