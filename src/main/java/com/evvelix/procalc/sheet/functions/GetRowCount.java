package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.numeric.IntegerFormula;
import com.evvelix.procalc.ProCalcApplication;

public class GetRowCount implements FormulaFunction, IntegerFormula {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) {
		return create(params);
	}

	public GetRowCount create(Formula[] args) {
		GetRowCount function = null;
		if ((null == args) || ((null != args) && (0 == args.length))) {
			function = new GetRowCount();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public int evaluateInteger() {
		return ProCalcApplication.getInstance().getSheet().getRowCount();
	}

	@Override
	public String toString() {
		return FormulaUtils.format("GETROWCOUNT", args);
	}
}
