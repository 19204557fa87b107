/*
 * Implements a function that reads one calculator memory slot and returns it as a cell value.
 * create accepts either no argument array or an array holding exactly one argument, the address.
 * evaluate looks that address up through Calculator.getInstance().
 */
package com.evvelix.procalc.core;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.Calculator;

public class GetMemoryCommand implements FunctionFormula, ReferenceFormula {

  private Formula[] arguments = null;

  // FunctionFormula
  @Override
  public FunctionFormula instantiate(Formula[] arguments) {
    return create(arguments);
  }

  /**
   * Returns null, rather than throwing, when an array of any length other than one is given. A
   * null array yields a command that reads address 0.
   */
  public GetMemoryCommand create(Formula[] arguments) {
    GetMemoryCommand command = null;
    if (arguments != null) {
      if (arguments.length == 1) {
        command = new GetMemoryCommand();
        if (command != null) {
          command.arguments = arguments;
        }
      }
    } else {
      command = new GetMemoryCommand();
      if (command != null) {
        command.arguments = arguments;
      }
    }
    return command;
  }

  // ReferenceFormula
  @Override
  public CellValue evaluate() {
    // Without a calculator the result is a cell holding 0.0, so a read in that state still yields
    // a value.
    CellValue result = null;
    Calculator calculator = Calculator.getInstance();
    if (calculator != null) {
      int address = 0;
      if (arguments != null) {
        address = FormulaUtils.intValue(arguments[0]);
      }
      result = new CellValue(calculator.getMemory(address));
    } else {
      result = new CellValue(0.0d);
    }
    return result;
  }

}
