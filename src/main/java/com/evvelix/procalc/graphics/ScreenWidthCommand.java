/*
 * Implements SCREENWIDTH, a function with no arguments that yields the current program's screen
 * width as an integer. create rejects any arguments and wraps the call in a new instance. intValue
 * asks the current program of the activity from ProCalcActivity.getInstance() for getScreenWidth.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class ScreenWidthCommand implements FunctionFormula, IntegerFormula {

  private Formula[] arguments = null;

  public ScreenWidthCommand() {
    this(null);
  }

  public ScreenWidthCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException {
    return create(arguments);
  }

  public ScreenWidthCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException {
    // Zero arguments are allowed, and any argument fails when the call is built.
    ArgumentChecker.checkCount(0, arguments);
    return new ScreenWidthCommand(arguments);
  }

  // IntegerFormula
  @Override
  public int intValue() {
    // Stays 0 when there is no activity or no current program, so the function yields 0 rather
    // than failing.
    int width = 0;
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        width = program.getScreenWidth();
      }
    }
    return width;
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SCREENWIDTH", arguments);
  }

}
