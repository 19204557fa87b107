/*
 * Provides the DRAWLINE statement, which passes four numeric arguments to the current canvas's
 * drawLine. A template built with no arguments becomes usable through instantiate, which delegates
 * to bindArgs; bindArgs checks the arguments and returns a fresh instance, so the template itself
 * stays unbound.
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

public class DrawLine implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawLine()
	{
		this(null);
	}

	public DrawLine(Formula[] args)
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
		// Without an activity or a current canvas, the statement does nothing and raises no error.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The four formulas are evaluated to integers in order args[0] to args[3] on each
				// run.
				canvas.drawLine(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]));
			}
		}
	}

	public DrawLine bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(4,args);
		for(int i = 0; i < 4; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawLine(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWLINE",args);
	}
}
