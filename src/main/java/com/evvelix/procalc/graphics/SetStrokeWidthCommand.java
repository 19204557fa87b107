/*
 * Implements SETSTROKEWIDTH, a statement that sets the stroke width of the current program's
 * canvas from one number. create checks the argument and wraps it in a new instance. execute reads
 * it as a float and calls setStrokeWidth on the current program of the activity from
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

public class SetStrokeWidthCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public SetStrokeWidthCommand() {
    this(null);
  }

  public SetStrokeWidthCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public SetStrokeWidthCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly one argument is required, and it must pass the float check, which matches the
    // floatValue read in execute.
    ArgumentChecker.checkCount(1, arguments);
    ArgumentChecker.checkFloat(0, arguments);
    return new SetStrokeWidthCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        // Read as a float, so a value with more precision than a float holds is rounded before
        // reaching setStrokeWidth. Zero or negative widths are not rejected here.
        float width = FormulaUtils.floatValue(arguments[0]);
        program.setStrokeWidth(width);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SETSTROKEWIDTH", arguments);
  }

}
