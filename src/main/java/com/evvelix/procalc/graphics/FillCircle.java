/*
 * Provides the FILLCIRCLE statement, which fills a circle on the current canvas from three numeric
 * arguments. instantiate forwards the parsed arguments to bindArgs, and bindArgs validates them
 * and returns a new instance holding them. execute then evaluates those arguments whenever the
 * statement runs.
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

public class FillCircle implements FunctionFormula, Statement
{
	private Formula[] args;

	public FillCircle()
	{
		this(null);
	}

	public FillCircle(Formula[] args)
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
		// If no activity or current canvas is available, the fill is skipped silently.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// The three formulas are evaluated as integers at draw time, from args[0] to
				// args[2].
				canvas.fillCircle(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]));
			}
		}
	}

	public FillCircle bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(3,args);
		for(int i = 0; i < 3; i++)ArgumentChecker.checkNumber(i,args);
		return new FillCircle(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("FILLCIRCLE",args);
	}
}
