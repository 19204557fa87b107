/*
 * Provides the DRAWCIRCLE statement, which outlines a circle on the current canvas from three
 * numeric arguments. The no-argument instance acts as a template: instantiate hands the parsed
 * arguments to bindArgs, which validates them and returns a new bound instance, and execute later
 * uses that instance's formulas.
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

public class DrawCircle implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawCircle()
	{
		this(null);
	}

	public DrawCircle(Formula[] args)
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
		// If there is no activity or no current canvas, nothing is drawn and no error is raised.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The three formulas are evaluated as integers, left to right, each time the
				// statement runs, so changing inputs take effect on the next run.
				canvas.drawCircleOutline(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]));
			}
		}
	}

	public DrawCircle bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(3,args);
		for(int i = 0; i < 3; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawCircle(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWCIRCLE",args);
	}
}
