package com.evvelix.script;

import com.evvelix.core.Formula;

/**
 * A variable of a program: a parameter, a function's result, a DIM variable or array. A command
 * argument that must be a variable is one of these.
 */
public interface Value extends Formula {
}
