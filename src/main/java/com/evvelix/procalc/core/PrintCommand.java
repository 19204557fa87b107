/*
 * Implements the PRINT statement, which appends the string form of each argument to the activity's
 * output buffer, one per line.
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.procalc.ProCalcActivity;

public class PrintCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments) {
    return create(arguments);
  }

  /**
   * Returns null, not an exception, for a null or empty argument array, so only a call with at
   * least one argument yields a command. No argument types are checked.
   */
  public PrintCommand create(Formula[] arguments) {
    PrintCommand command = null;
    if ((arguments != null) && (arguments.length > 0)) {
      command = new PrintCommand();
      if (command != null) {
        command.arguments = arguments;
      }
    }
    return command;
  }

  // Statement
  @Override
  public void execute() {
    if (arguments != null) {
      ProCalcActivity activity = ProCalcActivity.getInstance();
      if (activity != null) {
        StringBuffer buffer = activity.getOutputBuffer();
        if (buffer != null) {
          // Arguments are written in order, each followed by a newline. For PRINT("a", "b") the
          // buffer gains "a\n" and then "b\n". Nothing is written when the activity or its buffer
          // is missing.
          for (Formula arg : arguments) {
            String value = FormulaUtils.stringValue(arg);
            buffer.append(value + "\n");
          }
        }
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("PRINT", arguments);
  }

}
