package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.formula.statement.Statement;

/**
 * FOR v = first TO last [STEP step] ... NEXT: the bounds and the step are evaluated once; the
 * body runs while v has not passed last, counting down for a negative step.
 */
class For implements Statement {

    private final Variable variable;
    private final Expression first;
    private final Expression last;
    private final Expression step;
    private final Statement body;

    For(Variable variable, Expression first, Expression last, Expression step, Statement body) {
        this.variable = variable;
        this.first = first;
        this.last = last;
        this.step = step;
        this.body = body;
    }

    @Override
    public void execute() {
        variable.assign(first.evaluate());
        // last and step are fixed before the loop, so changing them in the body has no effect; the
        // loop variable itself may still be changed.
        double end = last.evaluate().asDouble();
        // A missing step is a BYTE 1, the narrowest type, so adding it keeps the variable's own
        // type.
        CellValue increment = step == null ? new CellValue((byte) 1) : step.evaluate();
        boolean down = increment.asDouble() < 0;
        while (true) {
            Block.poll();
            double value = variable.evaluate().asDouble();
            // The test comes before the body, so FOR i = 5 TO 1 runs the body zero times. A step
            // of 0 counts as counting up; unless the body moves v past last, the loop ends only
            // through the stop check.
            if (down ? value < end : value > end) {
                break;
            }
            body.execute();
            variable.assign(Operator.arithmetic("+", variable.evaluate(), increment));
        }
    }
}
