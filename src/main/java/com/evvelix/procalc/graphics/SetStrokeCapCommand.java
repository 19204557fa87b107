/*
 * Implements SETSTROKECAP, a statement that sets the stroke cap of the current program's canvas
 * from one integer. create checks the argument and wraps it in a new instance. execute reads it
 * and calls setStrokeCap on the current program of the activity from
 * ProCalcActivity.getInstance(), doing nothing if either is missing.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class SetStrokeCapCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public SetStrokeCapCommand() {
    this(null);
  }

  public SetStrokeCapCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public SetStrokeCapCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly one argument is required, and it must be an integer.
    ArgumentChecker.checkCount(1, arguments);
    ArgumentChecker.checkInteger(0, arguments);
    return new SetStrokeCapCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        // The integer is passed straight to setStrokeCap with no mapping or range check here, so
        // what each value means is decided by the canvas.
        int cap = FormulaUtils.intValue(arguments[0]);
        program.setStrokeCap(cap);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SETSTROKECAP", arguments);
  }

}
