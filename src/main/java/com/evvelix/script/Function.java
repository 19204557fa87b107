package com.evvelix.script;

import com.evvelix.core.Formula;

/**
 * An entry of a compiled program's function table, run with argument formulas.
 */
public interface Function {

    void execute(Formula[] arguments);

    Value getResult();
}
