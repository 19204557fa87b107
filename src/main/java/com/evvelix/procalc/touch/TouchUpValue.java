/*
 * Formula function TOUCHUP, which takes no arguments. Its integer value is read at evaluation time
 * from the touch-up value of the activity's current program. The no-argument instance serves as a
 * prototype: instantiate checks the argument count and builds a new object.
 */
package com.evvelix.procalc.touch;

import com.evvelix.core.Formula;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.core.FormulaException;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class TouchUpValue implements FunctionFormula, IntegerFormula {

	private Formula[] params;

	public TouchUpValue() {
		this(null);
	}
	
	public TouchUpValue(Formula[] params) {
		this.params = params;
	}

	@Override
	public FunctionFormula instantiate(Formula[] params) throws FormulaException {
		return withParams(params);
	}

	public TouchUpValue withParams(Formula[] params) throws FormulaException {
		// Passes the argument list to ArgumentChecker with an expected count of 0; the
		// FormulaException that withParams declares is how a bad call is reported.
		ArgumentChecker.expectCount(0, params);
		return new TouchUpValue(params);
	}

	@Override
	public int intValue() {
		// Stays 0 when there is no activity instance or no current program, so evaluating outside
		// a running program gives 0.
		int value = 0;
		
		ProCalcActivity activity = ProCalcActivity.getInstance();
		
		if (activity != null) {
			CanvasView currentProgram = activity.getCurrentProgram();
			if (currentProgram != null) {
				value = currentProgram.getTouchUp(); 
			}
		}
		
		return value;
	}

	@Override
	public String toString() {
		// Renders the call as TOUCHUP with its stored parameters.
		return FormulaUtils.functionCall("TOUCHUP", params);
	}	
}
