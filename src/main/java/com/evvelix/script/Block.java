package com.evvelix.script;

import com.evvelix.core.ErrorType;
import com.evvelix.core.FormulaException;
import com.evvelix.core.ProgramRunner;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.formula.statement.Statement;

import java.util.ArrayList;
import java.util.List;

/**
 * Statements run one after the other, each on its line. The stop check is asked before each; an
 * error raised without a line gets the line of the statement that raised it.
 */
class Block implements Statement {

    private final List<Statement> statements = new ArrayList<Statement>();
    /**
     * lines[i] is the source line of statements[i]; add keeps the two lists in step.
     */
    private final List<Integer> lines = new ArrayList<Integer>();

    void add(int line, Statement statement) {
        lines.add(line);
        statements.add(statement);
    }

    @Override
    public void execute() {
        for (int i = 0; i < statements.size(); i++) {
            int line = lines.get(i);
            try {
                // poll sits inside the try, so a Break also gets this statement's line.
                poll();
                statements.get(i).execute();
            } catch (FormulaException e) {
                // An error that already carries a line was placed deeper, for example by a nested
                // block's statement, and keeps that line.
                if (e.getLine() > 0) {
                    throw e;
                }
                throw new FormulaException(e.getFile(), line, e.getErrorType(), e.getDetail());
            } catch (EvaluationException e) {
                if (e.getLine() > 0) {
                    throw e;
                }
                throw new EvaluationException(e.getFile(), line, e.getMessage());
            }
        }
    }

    /**
     * Ends the program with a Break error when the stop check answers false.
     */
    static void poll() {
        if (!ProgramRunner.isRunning()) {
            throw new FormulaException(null, 0, ErrorType.Break, null);
        }
    }
}
