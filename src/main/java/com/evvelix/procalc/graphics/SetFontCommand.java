/*
 * Implements SETFONT, a statement that sets the text font of the current program's canvas from a
 * name and a size. create checks both argument types and wraps them in a new instance. execute
 * reads them through FormulaUtils and calls setTextFont on the current program of the activity
 * from ProCalcActivity.getInstance().
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class SetFontCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  public SetFontCommand() {
    this(null);
  }

  public SetFontCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public SetFontCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly two arguments are required: a font name string at index 0 and an integer size at
    // index 1.
    ArgumentChecker.checkCount(2, arguments);
    ArgumentChecker.checkString(0, arguments);
    ArgumentChecker.checkInteger(1, arguments);
    return new SetFontCommand(arguments);
  }

  // Statement
  @Override
  public void execute() {
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      CanvasView program = activity.getCurrentProgram();
      if (program != null) {
        // Both values are read each time execute runs, and they are passed on unchanged. Nothing
        // is set when there is no activity or no current program.
        String name = FormulaUtils.stringValue(arguments[0]);
        int size = FormulaUtils.intValue(arguments[1]);
        program.setTextFont(name, size);
      }
    }
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SETFONT", arguments);
  }

}
