package com.evvelix.procalc.touch;

import com.evvelix.formula.Formula;
import com.evvelix.formula.FormulaFunction;
import com.evvelix.formula.FormulaText;
import com.evvelix.formula.functions.ReferenceFormula;
import com.evvelix.formula.validation.ArgumentCheck;
import com.evvelix.formula.validation.FormulaException;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * Formula function TOUCHMOVE, taking no arguments, whose value is read live from the current
 * program's canvas each time it is evaluated.
 */
public class TouchMoveValue implements FormulaFunction, ReferenceFormula {

	private Formula[] params;

	public TouchMoveValue() {
		this(null);
	}

	public TouchMoveValue(Formula[] params) {
		this.params = params;
	}

	@Override
	public FormulaFunction newInstance(Formula[] params) throws FormulaException {
		return withParams(params);
	}

	/**
	 * Rejects any argument count other than zero, so a parsed TOUCHMOVE call cannot carry
	 * parameters.
	 */
	public TouchMoveValue withParams(Formula[] params) throws FormulaException {
		ArgumentCheck.expectCount(0, params);
		return new TouchMoveValue(params);
	}

	@Override
	public int intValue() {
		// Falls back to 0 when there is no activity or no current program, so evaluation never
		// fails for lack of a canvas.
		int value = 0;
		
		ProCalcActivity activity = ProCalcActivity.getInstance();
		
		if (activity != null) {
			CanvasView currentProgram = activity.getCurrentProgram();
			if (currentProgram != null) {
				value = currentProgram.getTouchMove(); 
			}
		}
		
		return value;
	}

	@Override
	public String toString() {
		// Rebuilds the call text from params, which may be null when built by the no-argument
		// constructor.
		return FormulaText.functionCall("TOUCHMOVE", params);
	}

}
