/*
 * Provides the DRAWSTRING statement, which draws text on the current canvas. Its first argument
 * must be a string and the next two must be numbers. instantiate passes the arguments to bindArgs,
 * which validates them and returns a new bound instance whose formulas execute evaluates each time
 * the statement runs.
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

public class DrawString implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawString()
	{
		this(null);
	}

	public DrawString(Formula[] args)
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
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The first argument is evaluated as a string and the other two are evaluated as
				// integers.
				canvas.drawText(FormulaUtils.evalString(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]));
			}
		}
	}

	public DrawString bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(3,args);
		ArgumentChecker.checkString(0,args);
		// The loop starts at 1 because index 0 has already been checked as a string.
		for(int i = 1; i < 3; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawString(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWSTRING",args);
	}
}
