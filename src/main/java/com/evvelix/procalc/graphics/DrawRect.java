/*
 * Provides the DRAWRECT statement, which outlines a rectangle on the current canvas from four
 * numeric arguments. instantiate delegates to bindArgs; after validation, bindArgs returns a new
 * instance holding the arguments, and execute evaluates them whenever the statement runs.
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

public class DrawRect implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawRect()
	{
		this(null);
	}

	public DrawRect(Formula[] args)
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
		// If there is no activity or no current canvas, the statement quietly does nothing.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The four formulas are evaluated as integers at run time, in argument order, and
				// passed unchanged to drawRectOutline.
				canvas.drawRectOutline(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]));
			}
		}
	}

	public DrawRect bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(4,args);
		for(int i = 0; i < 4; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawRect(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWRECT",args);
	}
}
