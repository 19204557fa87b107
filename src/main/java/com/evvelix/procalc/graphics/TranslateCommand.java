/*
 * Implements TRANSLATE, a statement that shifts the current program's canvas by an x and a y
 * offset. create checks for two numeric arguments and wraps them in a new instance. execute reads
 * them as doubles and calls translate on the current program of the activity from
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

public class TranslateCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public TranslateCommand() {
    this(null);
  }

  public TranslateCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public TranslateCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly two arguments are required, and both must pass the double check: index 0 is the x
    // offset and index 1 the y offset.
    ArgumentChecker.checkCount(2, arguments);
    for (int ii = 0; ii < 2; ii++) {
      ArgumentChecker.checkDouble(ii, arguments);
    }
    return new TranslateCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        double x = FormulaUtils.doubleValue(arguments[0]);
        double y = FormulaUtils.doubleValue(arguments[1]);
        // Both offsets are narrowed from double to float, so a value such as 0.1 reaches translate
        // as the nearest float rather than the exact double.
        program.translate((float) x, (float) y);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("TRANSLATE", arguments);
  }

}
