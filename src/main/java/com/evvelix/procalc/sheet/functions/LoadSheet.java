/*
 * Loads a sheet file into the application's current sheet, taking the path as its single text
 * argument and resolving relative paths against the files directory. evaluateBoolean returns the
 * store's result when the file exists. It returns false when the application, the sheet or the
 * path is missing, or when the file is absent. create checks the arity and the text argument when
 * the formula is built.
 */
package com.evvelix.procalc.sheet.functions;

import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.engine.logic.BooleanFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.core.FormulaException;
import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.io.Sheet;
import com.evvelix.procalc.sheet.io.SheetFileStore;

import java.io.File;

public class LoadSheet implements BooleanFormula, FunctionFormula {
	private Formula[] args;

	@Override
	public FunctionFormula instantiate(Formula[] params) throws FormulaException {
		return create(params);
	}

	@Override
	public boolean evaluateBoolean() {
		boolean ok = false;

		ProCalcApplication app = ProCalcApplication.getInstance();
		if (null != app) {
			Sheet sheet = app.getSheet();
			if (null != sheet) {
				SheetFileStore store = new SheetFileStore();
				if (null != store) {
					String path = FormulaUtils.getString(args[0]);
					if (null != path) {
						File file = app.getFilesDir();

						// relative paths are resolved against the app's files directory
						path = path.trim();
						// Trimming comes first, so " /sheets/a" is still treated as absolute and
						// is not joined to the files directory.
						if (!path.startsWith("/")) {
							path = file.getAbsolutePath() + File.separatorChar + path;
						}
						file = new File(path);
						// A missing file never reaches the store and is reported as false.
						if (file.exists()) {
							ok = store.loadSheet(file, sheet);
						}
					}
				}
			}
		}

		return ok;
	}

	public LoadSheet create(Formula[] args) throws FormulaException {
		LoadSheet function = null;
		// Any argument count other than one makes create return null.
		if ((null == args) || ((null != args) && (1 == args.length))) {
			ArgumentChecker.checkText(0, args);

			function = new LoadSheet();
			if (null != function) {
				function.args = args;
			}
		}

		return function;
	}

	@Override
	public String toString() {
		return FormulaUtils.format("LOADSHEET", args);
	}
}
