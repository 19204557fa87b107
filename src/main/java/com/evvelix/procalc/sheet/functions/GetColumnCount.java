package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.numeric.IntegerFormula;
import com.evvelix.procalc.ProCalcApplication;

public class GetColumnCount implements FormulaFunction, IntegerFormula {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) {
		return create(params);
	}

	public GetColumnCount create(Formula[] args) {
		GetColumnCount function = null;
		if ((null == args) || ((null != args) && (0 == args.length))) {
			function = new GetColumnCount();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public int evaluateInteger() {
		return ProCalcApplication.getInstance().getSheet().getColumnCount();
	}

	@Override
	public String toString() {
		return FormulaUtils.format("GETCOLUMNCOUNT", args);
	}
}
