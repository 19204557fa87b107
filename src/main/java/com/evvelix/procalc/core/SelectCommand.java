/*
 * Implements the SELECT function, which shows a list for the user to pick from and yields an
 * integer. create checks a title, a list argument and a cancel flag and wraps them in a new
 * instance. intValue reads them and calls selectFromList on the activity from
 * ProCalcActivity.getInstance().
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.list.ListFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.ProCalcActivity;

public class SelectCommand implements FunctionFormula, IntegerFormula {

  private Formula[] arguments = null;

  public SelectCommand() {
    this(null);
  }

  public SelectCommand(Formula[] arguments) {
    this.arguments = arguments;
  }

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments)
      throws com.evvelix.formula.validation.InvalidReferenceException,
      com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    return create(arguments);
  }

  public SelectCommand create(Formula[] arguments)
      throws com.evvelix.formula.validation.InvalidReferenceException,
      com.evvelix.formula.validation.ArgumentCountException,
      com.evvelix.formula.validation.ArgumentTypeException {
    // Exactly three arguments are required. Index 0 must be a string, index 1 is checked as both a
    // string and a reference, and index 2 must be a boolean.
    ArgumentChecker.checkCount(3, arguments);
    ArgumentChecker.checkString(0, arguments);
    ArgumentChecker.checkString(1, arguments);
    ArgumentChecker.checkReference(1, arguments);
    ArgumentChecker.checkBoolean(2, arguments);
    return new SelectCommand(arguments);
  }

  // IntegerFormula
  @Override
  public int intValue() {
    // Stays 0 when no activity is available. Otherwise the value from selectFromList is returned
    // as is.
    int selected = 0;
    ProCalcActivity activity = ProCalcActivity.getInstance();
    if (activity != null) {
      String title = FormulaUtils.stringValue(arguments[0]);
      // The second argument is cast straight to ListFormula, so at evaluation time it must be a
      // list formula or a ClassCastException is thrown.
      ListFormula options = (ListFormula) arguments[1];
      boolean cancel = FormulaUtils.booleanValue(arguments[2]);
      selected = activity.selectFromList(title, options, cancel);
    }
    return selected;
  }

  @Override
  public String toString() {
    return FormulaUtils.describe("SELECT", arguments);
  }

}
