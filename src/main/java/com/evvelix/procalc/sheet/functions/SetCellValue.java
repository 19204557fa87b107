package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.EvaluationException;
import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.command.Command;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class SetCellValue implements FormulaFunction, Command {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) {
		return create(params);
	}

	@Override
	public void execute() {
		ProCalcApplication app = ProCalcApplication.getInstance();
		Sheet sheet = app.getSheet();

		int rows = sheet.getRowCount();
		int rowNum = FormulaUtils.getInt(args[0]);
		if ((rowNum < 1) || (rowNum > rows)) {
			throw new EvaluationException(null, 0, String.format("Invalid row (%d) in CALL %s", rowNum, this.toString()));
		}

		int cols = sheet.getColumnCount();
		int colNum = FormulaUtils.getInt(args[1]);
		if ((colNum < 1) || (colNum > cols)) {
			throw new EvaluationException(null, 0, String.format("Invalid column (%d) in CALL %s", colNum, this.toString()));
		}

		String expression = FormulaUtils.getString(args[2]);

		sheet.setCellText(rowNum - 1, colNum - 1, expression);
	}

	public SetCellValue create(Formula[] args) {
		SetCellValue function = null;
		if ((null != args) && (3 == args.length)) {
			function = new SetCellValue();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public String toString() {
		return FormulaUtils.format("SETCELLVALUE", args);
	}
}
