/*
 * Implements a statement that stores a number into a calculator memory slot. create accepts
 * exactly two arguments, an address and a value. execute converts both and calls storeMemory on
 * Calculator.getInstance().
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.procalc.Calculator;

public class SetMemoryCommand implements FunctionFormula, Statement {

  private Formula[] arguments = null;

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments) {
    return create(arguments);
  }

  /**
   * Returns null for a null array or for any count other than two. The argument types are not
   * checked here.
   */
  public SetMemoryCommand create(Formula[] arguments) {
    SetMemoryCommand command = null;
    if (arguments != null) {
      if (arguments.length == 2) {
        command = new SetMemoryCommand();
        if (command != null) {
          command.arguments = arguments;
        }
      }
    }
    return command;
  }

  // Statement
  @Override
  public void execute() {
    Calculator calculator = Calculator.getInstance();
    if (calculator != null) {
      // The address is taken as an integer, so a fractional address is converted by FormulaUtils.
      int address = FormulaUtils.intValue(arguments[0]);
      // The value is read as a double and stored as is. Nothing is stored when no calculator is
      // available.
      double value = FormulaUtils.doubleValue(arguments[1]);
      calculator.storeMemory(address, value);
    }
  }

}
