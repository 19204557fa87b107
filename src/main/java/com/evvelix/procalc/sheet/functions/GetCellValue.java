package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.EvaluationException;
import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.value.CellValue;
import com.evvelix.engine.value.ReferenceFormula;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

public class GetCellValue implements FormulaFunction, ReferenceFormula {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) {
		return create(params);
	}

	@Override
	public CellValue evaluateValue() {
		CellValue value = null;

		ProCalcApplication app = ProCalcApplication.getInstance();
		Sheet sheet = app.getSheet();

		sheet.recalculate();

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

		CellValue cellValue = sheet.getCellValue(rowNum - 1, colNum - 1);
		if (null != cellValue) {
			if (cellValue.isBoolean()) {
				value = new CellValue(cellValue.getBoolean());
			} else if (cellValue.isInteger()) {
				value = new CellValue(cellValue.getInteger());
			} else if (cellValue.isDecimal()) {
				value = new CellValue(cellValue.getDecimal());
			} else if (cellValue.isFraction()) {
				value = new CellValue(cellValue.getFraction());
			} else if (cellValue.isComplex()) {
				value = new CellValue(cellValue.getComplex());
			} else if (cellValue.isString()) {
				value = new CellValue(cellValue.getString());
			} else if (cellValue.isDate()) {
				value = new CellValue(cellValue.getDate());
			} else if (cellValue.isTime()) {
				value = new CellValue(cellValue.getTime());
			}
		}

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
