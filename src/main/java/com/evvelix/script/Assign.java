package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.formula.statement.Statement;

/**
 * name = value, or name(i[, j]) = value: the value is converted to the variable's type.
 */
class Assign implements Statement {

    private final Expression target;
    private final Expression value;

    Assign(Expression target, Expression value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void execute() {
        // The value is evaluated before the target's indexes, which ArrayElement reads only when
        // it assigns.
        CellValue result = value.evaluate();
        // An element is stored through its array, which converts the value to the element type.
        // Any other target is a Variable.
        if (target instanceof ArrayElement) {
            ((ArrayElement) target).assign(result);
        } else {
            ((Variable) target).assign(result);
        }
    }
}
