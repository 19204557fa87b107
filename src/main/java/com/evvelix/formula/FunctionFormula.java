package com.evvelix.formula;

import com.evvelix.core.Formula;

/**
 * A program command or function as registered under its name: instantiate binds the arguments of
 * one call and returns a new instance, leaving this one unchanged. The arguments may be null when
 * the call has none.
 */
public interface FunctionFormula {

    /**
     * Called once per call site, so a command must accept a null arguments array.
     */
    FunctionFormula instantiate(Formula[] arguments);
}
