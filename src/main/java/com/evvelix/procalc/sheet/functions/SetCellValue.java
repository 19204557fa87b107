/*
 * Stores text into one cell of the application's current sheet, addressed by a 1-based row and
 * column, as a statement taking three arguments. execute checks the row before the column against
 * the sheet's current size, so a call with both out of range reports the row. It then writes the
 * third argument's string at the 0-based position.
 */
package com.evvelix.procalc.sheet.functions;

import com.evvelix.core.validation.EvaluationException;
import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.statement.Statement;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class SetCellValue implements FunctionFormula, Statement {
	private Formula[] args;

	@Override
	public FunctionFormula instantiate(Formula[] params) {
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

		// Row 2, column 3 is written at index (1, 2).
		sheet.setCellText(rowNum - 1, colNum - 1, expression);
	}

	public SetCellValue create(Formula[] args) {
		SetCellValue function = null;
		// create returns null unless exactly three arguments are given.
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
