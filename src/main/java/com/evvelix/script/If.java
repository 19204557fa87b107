/*
 * Evaluates the condition once per run and reads it with asBoolean(); a true value runs the then
 * block, and a false one runs the else block, or nothing when there is none.
 */
package com.evvelix.script;

import com.evvelix.formula.statement.Statement;

/**
 * IF condition THEN ... [ELSE ...] END IF.
 */
class If implements Statement {

    private final Expression condition;
    private final Statement then;
    private final Statement otherwise;

    If(Expression condition, Statement then, Statement otherwise) {
        this.condition = condition;
        this.then = then;
        this.otherwise = otherwise;
    }

    @Override
    public void execute() {
        if (condition.evaluate().asBoolean()) {
            then.execute();
        } else if (otherwise != null) {
            otherwise.execute();
        }
    }
}
