package com.evvelix.procalc.sheet.functions;

import com.evvelix.engine.Formula;
import com.evvelix.engine.FormulaFunction;
import com.evvelix.engine.FormulaUtils;
import com.evvelix.engine.logic.BooleanFormula;
import com.evvelix.engine.validation.Arguments;
import com.evvelix.engine.validation.FormulaException;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;

import java.io.File;

public class FileExists implements BooleanFormula, FormulaFunction {
	private Formula[] args;

	@Override
	public FormulaFunction newFunction(Formula[] params) throws FormulaException {
		return create(params);
	}

	@Override
	public boolean evaluateBoolean() {
		boolean exists = false;

		ProCalcApplication app = ProCalcApplication.getInstance();
		if (null != app) {
			Sheet sheet = app.getSheet();
			if (null != sheet) {
				String path = FormulaUtils.getString(args[0]);
				if (null != path) {
					File file = app.getFilesDir();

					// relative paths are resolved against the app's files directory
					path = path.trim();
					if (!path.startsWith("/")) {
						path = file.getAbsolutePath() + File.separatorChar + path;
					}
					file = new File(path);
					exists = file.exists();
				}
			}
		}

		return exists;
	}

	public FileExists create(Formula[] args) throws FormulaException {
		FileExists function = null;
		if ((null == args) || ((null != args) && (1 == args.length))) {
			Arguments.check(0, args);

			function = new FileExists();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public String toString() {
		return FormulaUtils.format("EXISTS", args);
	}
}
