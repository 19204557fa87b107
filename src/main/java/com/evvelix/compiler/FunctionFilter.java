package com.evvelix.compiler;

import com.evvelix.script.UserFunction;

/**
 * Chooses the functions of a program that are offered to the user.
 */
public interface FunctionFilter {

    /**
     * Asked once per function, in definition order, by FunctionTable.getEntryNames.
     */
    boolean accept(UserFunction function);
}
