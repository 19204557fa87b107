/*
 * Returns the number of columns in the application's current sheet, read again each time intValue
 * runs, so the result follows the sheet as it changes.
 */
package com.evvelix.procalc.sheet.functions;

import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.procalc.ProCalcApplication;

public class GetColumnCount implements FunctionFormula, IntegerFormula {
	private Formula[] args;

	@Override
	public FunctionFormula instantiate(Formula[] params) {
		return create(params);
	}

	public GetColumnCount create(Formula[] args) {
		GetColumnCount function = null;
		// Only a null or empty argument list produces an instance, and any argument makes create
		// return null.
		if ((null == args) || ((null != args) && (0 == args.length))) {
			function = new GetColumnCount();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public int intValue() {
		return ProCalcApplication.getInstance().getSheet().getColumnCount();
	}

	@Override
	public String toString() {
		return FormulaUtils.format("GETCOLUMNCOUNT", args);
	}
}
