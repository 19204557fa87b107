/*
 * Provides the DRAWOVAL statement, which outlines an oval on the current canvas from four numeric
 * arguments. instantiate forwards the parsed arguments to bindArgs, which rejects a wrong count or
 * a non-number and otherwise wraps them in a new instance that execute evaluates when the program
 * runs.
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

public class DrawOval implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawOval()
	{
		this(null);
	}

	public DrawOval(Formula[] args)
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
		// A missing activity or canvas makes this a no-op rather than an error.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The arguments are evaluated as integers at draw time, in order args[0] to
				// args[3].
				canvas.drawOvalOutline(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]));
			}
		}
	}

	public DrawOval bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(4,args);
		for(int i = 0; i < 4; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawOval(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWOVAL",args);
	}
}
