/*
 * Implements SETCOLOR, a statement that sets the drawing color of the current program's canvas
 * from red, green and blue, plus an optional alpha. create checks the count and the integer types
 * and wraps the arguments in a new instance. execute reads them and calls setColor, doing nothing
 * without an activity or current program.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class SetColorCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public SetColorCommand() {
    this(null);
  }

  public SetColorCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentTypeException,
      com.evvelix.formula.validation.ArgumentRangeException {
    return create(arguments);
  }

  public SetColorCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentTypeException,
      com.evvelix.formula.validation.ArgumentRangeException {
    // Three or four arguments are accepted, and every argument given must be an integer. A fourth
    // argument is used as alpha.
    ArgumentChecker.checkMinCount(3, arguments);
    ArgumentChecker.checkMaxCount(4, arguments);
    for (int ii = 0; ii < arguments.length; ii++) {
      ArgumentChecker.checkInteger(ii, arguments);
    }
    return new SetColorCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        // Defaults to 255 when only three arguments are given.
        int alpha = 255;
        int red = FormulaUtils.intValue(arguments[0]);
        int green = FormulaUtils.intValue(arguments[1]);
        int blue = FormulaUtils.intValue(arguments[2]);
        if (arguments.length == 4) {
          alpha = FormulaUtils.intValue(arguments[3]);
        }
        // Alpha comes first in this call although it is the last argument. SETCOLOR(10, 20, 30)
        // calls setColor(255, 10, 20, 30), and SETCOLOR(10, 20, 30, 128) calls setColor(128, 10,
        // 20, 30).
        program.setColor(alpha, red, green, blue);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SETCOLOR", arguments);
  }

}
