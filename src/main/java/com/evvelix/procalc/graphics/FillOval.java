/*
 * Provides the FILLOVAL statement, which fills an oval on the current canvas from four numeric
 * arguments. A template made with no arguments becomes usable through instantiate, which calls
 * bindArgs. bindArgs then checks the count and types and returns a fresh instance for execute to
 * run.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.formula.validation.ArgumentCountException;
import com.evvelix.formula.validation.ArgumentTypeException;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class FillOval implements FunctionFormula, Statement
{
	private Formula[] args;

	public FillOval()
	{
		this(null);
	}

	public FillOval(Formula[] args)
	{
		this.args = args;
	}

	@Override
	public FunctionFormula instantiate(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		return bindArgs(args);
	}

	@Override
	public void execute()
	{
		// Without an activity or a current canvas, the statement returns without drawing or
		// raising an error.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The four formulas are evaluated as integers on each run, in argument order.
				canvas.fillOval(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]));
			}
		}
	}

	public FillOval bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(4,args);
		for(int i = 0; i < 4; i++)ArgumentChecker.checkNumber(i,args);
		return new FillOval(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("FILLOVAL",args);
	}
}
