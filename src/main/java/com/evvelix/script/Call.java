package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.value.NumericValue;
import com.evvelix.engine.logic.BooleanFormula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.script.strings.StringFormula;

/**
 * A call of a registered command, bound to its arguments. Its type follows the kind of value the
 * command gives; a command that only runs has none, and can only be called by CALL.
 */
class Call extends Expression implements Statement {

    private final FunctionFormula command;

    Call(FunctionFormula command) {
        super(typeOf(command));
        this.command = command;
    }

    /**
     * The order of these checks matters. A command implementing several of these interfaces gets
     * the first match, so a StringFormula that is also a ReferenceFormula is STRING.
     */
    private static Type typeOf(FunctionFormula command) {
        if (command instanceof StringFormula) {
            return Type.STRING;
        } else if (command instanceof BooleanFormula) {
            return Type.BOOLEAN;
        } else if (command instanceof IntegerFormula) {
            return Type.INTEGER;
        } else if (command instanceof NumericValue) {
            return Type.DOUBLE;
        } else if (command instanceof ReferenceFormula) {
            return Type.VARIANT;
        }
        // Null marks a command that gives no value; the parser rejects such a call inside an
        // expression.
        return null;
    }

    @Override
    public CellValue evaluate() {
        return FormulaUtils.cellValue((Formula) command);
    }

    @Override
    public void execute() {
        // A command that is a Statement runs through execute. Any other command is evaluated and
        // its value dropped.
        if (command instanceof Statement) {
            ((Statement) command).execute();
        } else {
            evaluate();
        }
    }

    @Override
    public String toString() {
        return command.toString();
    }
}
