/*
 * Implements DRAWARC, a statement that draws an arc outline on the current program's canvas.
 * create checks for six integer arguments and wraps them in a new instance. execute converts them
 * to ints in order and passes them to drawArcOutline. The draw is skipped when no activity or
 * current program is available.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class DrawArcCommand implements FunctionFormula, Statement {

  /**
   * Argument formulas in the order left, top, width, height, angle and span. This order must match
   * the reads in execute.
   */
  private Formula[] arguments = null;

  public DrawArcCommand() {
    this(null);
  }

  public DrawArcCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public DrawArcCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // All six arguments must be integers. Fewer, more, or a non-integer argument fails here,
    // before anything is drawn.
    ArgumentChecker.checkCount(6, arguments);
    for (int ii = 0; ii < 6; ii++) {
      ArgumentChecker.checkInteger(ii, arguments);
    }
    return new DrawArcCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        int left = FormulaUtils.intValue(arguments[0]);
        int top = FormulaUtils.intValue(arguments[1]);
        int width = FormulaUtils.intValue(arguments[2]);
        int height = FormulaUtils.intValue(arguments[3]);
        int angle = FormulaUtils.intValue(arguments[4]);
        int span = FormulaUtils.intValue(arguments[5]);
        // The values pass through in argument order, so DRAWARC(10, 20, 100, 50, 0, 90) becomes
        // drawArcOutline(10, 20, 100, 50, 0, 90).
        program.drawArcOutline(left, top, width, height, angle, span);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("DRAWARC", arguments);
  }

}
