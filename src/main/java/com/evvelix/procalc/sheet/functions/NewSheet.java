package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.command.Command;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class NewSheet implements FormulaFunction, Command {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) {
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
