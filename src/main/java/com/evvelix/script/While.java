/*
 * Runs WHILE ... WEND, testing the condition before every pass; a condition that is false at the
 * start runs the body zero times.
 */
package com.evvelix.script;

import com.evvelix.formula.statement.Statement;

/**
 * WHILE condition ... WEND.
 */
class While implements Statement {

    private final Expression condition;
    private final Statement body;

    While(Expression condition, Statement body) {
        this.condition = condition;
        this.body = body;
    }

    @Override
    public void execute() {
        while (true) {
            // Polls before each test of the condition, including the first test and the last one.
            Block.poll();
            if (!condition.evaluate().asBoolean()) {
                break;
            }
            body.execute();
        }
    }
}
