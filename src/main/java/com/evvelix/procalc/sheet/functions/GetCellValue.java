/*
 * Reads one cell of the application's current sheet, addressed by 1-based row and column
 * arguments, and returns a rebuilt copy of its value. evaluate recalculates the sheet first,
 * checks both indices against the sheet's current size and converts them to 0-based positions.
 * Booleans, integers and strings keep their type, while each other recognised kind comes back as a
 * double. create fixes the arity at two.
 */
package com.evvelix.procalc.sheet.functions;

import com.evvelix.core.validation.EvaluationException;
import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class GetCellValue implements FunctionFormula, ReferenceFormula {
	private Formula[] args;

	@Override
	public FunctionFormula instantiate(Formula[] params) {
		return create(params);
	}

	@Override
	public CellValue evaluate() {
		CellValue value = null;

		ProCalcApplication app = ProCalcApplication.getInstance();
		Sheet sheet = app.getSheet();

		// Recalculating before the read makes the returned value reflect formulas that depend on
		// cells changed since the last pass.
		sheet.recalculate();

		int rows = sheet.getRowCount();
		int rowNum = FormulaUtils.getInt(args[0]);
		// With 10 rows, row 0 or 11 throws, while row 10 is accepted and read from index 9.
		if ((rowNum < 1) || (rowNum > rows)) {
			throw new EvaluationException(null, 0, String.format("Invalid row (%d) in CALL %s", rowNum, this.toString()));
		}

		int cols = sheet.getColumnCount();
		int colNum = FormulaUtils.getInt(args[1]);
		if ((colNum < 1) || (colNum > cols)) {
			throw new EvaluationException(null, 0, String.format("Invalid column (%d) in CALL %s", colNum, this.toString()));
		}

		CellValue cellValue = sheet.getCellValue(rowNum - 1, colNum - 1);
		if (null != cellValue) {
			if (cellValue.isBoolean()) {
				value = new CellValue(cellValue.asBoolean());
			} else if (cellValue.isInteger()) {
				value = new CellValue(cellValue.asInt());
			} else if (cellValue.isDouble()) {
				value = new CellValue(cellValue.asDouble());
			} else if (cellValue.isFraction()) {
				// Fractions, complex numbers, dates and times all go through asDouble, so the
				// caller only sees a number for them.
				value = new CellValue(cellValue.asDouble());
			} else if (cellValue.isComplex()) {
				value = new CellValue(cellValue.asDouble());
			} else if (cellValue.isString()) {
				value = new CellValue(cellValue.asString());
			} else if (cellValue.isDate()) {
				value = new CellValue(cellValue.asDouble());
			} else if (cellValue.isTime()) {
				value = new CellValue(cellValue.asDouble());
			}
		}

		// An empty cell, or a value matching none of the checks above, yields an empty CellValue
		// instead of null.
		if (null == value) {
			value = new CellValue();
		}

		return value;
	}

	public GetCellValue create(Formula[] args) {
		GetCellValue function = null;
		if ((null != args) && (2 == args.length)) {
			function = new GetCellValue();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public String toString() {
		return FormulaUtils.format("GETCELLVALUE", args);
	}
}
