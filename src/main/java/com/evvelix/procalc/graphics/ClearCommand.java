/*
 * Implements the CLS statement, which takes no arguments and fills the canvas of the current
 * program. create rejects any arguments and wraps the empty call in a new instance. execute
 * reaches the canvas through the current program of the activity from
 * ProCalcActivity.getInstance(), and does nothing if either is missing.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class ClearCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public ClearCommand() {
    this(null);
  }

  public ClearCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException {
    return create(arguments);
  }

  public ClearCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException {
    // A count of zero is required, so CLS with any argument fails when the call is built rather
    // than when it runs.
    ArgumentChecker.checkCount(0, arguments);
    return new ClearCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        program.fillCanvas();
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("CLS", arguments);
  }

}
