/*
 * Implements the INPUT statement, which asks the user for a value. create checks for a prompt
 * string and a reference and wraps them in a new instance. execute passes the whole argument array
 * to promptForInput on the activity from ProCalcActivity.getInstance(). Nothing happens if the
 * instance has no arguments or no activity is available.
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.ProCalcActivity;

public class InputCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public InputCommand() {
    this(null);
  }

  public InputCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.InvalidReferenceException,
      com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public InputCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.InvalidReferenceException,
      com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Argument 0 must be a string and argument 1 a reference, and any other count is rejected.
    // Both are handed on together in execute.
    ArgumentChecker.checkCount(2, arguments);
    ArgumentChecker.checkString(0, arguments);
    ArgumentChecker.checkReference(1, arguments);
    return new InputCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    if (arguments != null) {
      ProCalcActivity activity = ProCalcActivity.getInstance();
      if (activity != null) {
        activity.promptForInput(arguments);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("INPUT", arguments);
  }

}
