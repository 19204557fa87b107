/*
 * Implements the ALERT function, which shows a dialog with a title, a message, three button labels
 * and a cancel flag, and yields an integer. instantiate hands the call to create. create checks
 * the six arguments and wraps them in a new instance. intValue reads them back and asks the
 * activity from ProCalcActivity.getInstance() to show the dialog.
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.ProCalcActivity;

public class AlertCommand implements FunctionFormula, IntegerFormula {

  /**
   * Argument formulas in call order: five strings (title, message, positive, negative and neutral
   * labels), then a boolean cancel flag. Null on an instance built with the no-argument
   * constructor.
   */
  private Formula[] arguments = null;

  public AlertCommand() {
    this(null);
  }

  public AlertCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public AlertCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly six arguments are required. Indices 0 to 4 must be strings and index 5 a boolean,
    // matching the reads in intValue.
    ArgumentChecker.checkCount(6, arguments);
    for (int ii = 0; ii < 5; ii++) {
      ArgumentChecker.checkString(ii, arguments);
    }
    ArgumentChecker.checkBoolean(5, arguments);
    return new AlertCommand(arguments);
  }

  // IntegerFormula
  @Override
  public int intValue() {
    // Stays 0 when no activity is available, so the call yields 0 rather than failing. Otherwise
    // the value from showAlertDialog is returned unchanged.
    int button = 0;
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      String title = FormulaUtils.stringValue(arguments[0]);
      String message = FormulaUtils.stringValue(arguments[1]);
      String positive = FormulaUtils.stringValue(arguments[2]);
      String negative = FormulaUtils.stringValue(arguments[3]);
      String neutral = FormulaUtils.stringValue(arguments[4]);
      boolean cancel = FormulaUtils.booleanValue(arguments[5]);
      button = activity
          .showAlertDialog(title, message, positive, negative, neutral, cancel);
    }
    return button;
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("ALERT", arguments);
  }

}
