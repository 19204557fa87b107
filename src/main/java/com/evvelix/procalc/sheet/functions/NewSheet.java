/*
 * Clears the application's current sheet when run as a statement, and does nothing if no sheet is
 * present.
 */
package com.evvelix.procalc.sheet.functions;

import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.statement.Statement;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class NewSheet implements FunctionFormula, Statement {
	private Formula[] args;

	@Override
	public FunctionFormula instantiate(Formula[] params) {
		return create(params);
	}

	@Override
	public void execute() {
		Sheet sheet = ProCalcApplication.getInstance().getSheet();
		if (null != sheet) {
			sheet.reset();
		}
	}

	public NewSheet create(Formula[] args) {
		// create accepts any argument list, including null, and the shown code uses it only for
		// the text form from toString.
		NewSheet function = new NewSheet();
		if (null != function) {
			function.args = args;
		}

		return function;
	}

	@Override
	public String toString() {
		return FormulaUtils.format("NEWSHEET", args);
	}
}
