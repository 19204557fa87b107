/*
 * Implements STRINGHEIGHT, a function that measures the height of a string as drawn on the current
 * program's canvas. create checks for one string argument and wraps it in a new instance. intValue
 * reads the string and returns measureTextHeight from the current program of the activity from
 * ProCalcActivity.getInstance().
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class StringHeightCommand implements FunctionFormula, IntegerFormula {

  private Formula[] arguments = null;

  public StringHeightCommand() {
    this(null);
  }

  public StringHeightCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public StringHeightCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly one argument is required, and it must be a string.
    ArgumentChecker.checkCount(1, arguments);
    ArgumentChecker.checkString(0, arguments);
    return new StringHeightCommand(arguments);
  }

  // IntegerFormula
  @Override
  public int intValue() {
    // Stays 0 when there is no activity or no current program, so the function yields 0 rather
    // than failing.
    int height = 0;
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        // The text is read on every evaluation, so a changing argument is measured anew each time,
        // with whatever font the canvas holds at that moment.
        String display = FormulaUtils.stringValue(arguments[0]);
        height = program.measureTextHeight(display);
      }
    }
    return height;
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("STRINGHEIGHT", arguments);
  }

}
