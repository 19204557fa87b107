package com.evvelix.formula.statement;

/**
 * A program command that is run for its effect.
 */
public interface Statement {

    /**
     * Returns nothing, so a command reports its outcome only through its effect.
     */
    void execute();
}
