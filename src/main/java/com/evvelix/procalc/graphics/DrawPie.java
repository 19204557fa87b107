/*
 * Provides the DRAWPIE statement, which hands six numeric arguments to the current canvas's
 * drawPie. The no-argument instance is only a template: instantiate calls bindArgs, which
 * validates the count and types and returns a new instance that holds the arguments for execute.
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

public class DrawPie implements FunctionFormula, Statement
{
	private Formula[] args;

	public DrawPie()
	{
		this(null);
	}

	public DrawPie(Formula[] args)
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
		// When no activity or current canvas exists, the draw is skipped without error.
		ProCalcActivity app = ProCalcActivity.getInstance();
		if(app != null)
		{
			CanvasView canvas = app.getCurrentProgram();
			if(canvas != null)
			{
				// All six formulas are re-evaluated as integers on each run, left to right from
				// args[0] to args[5].
				canvas.drawPie(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]),
						FormulaUtils.evalInt(args[4]),
						FormulaUtils.evalInt(args[5]));
			}
		}
	}

	public DrawPie bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(6,args);
		for(int i = 0; i < 6; i++)ArgumentChecker.checkNumber(i,args);
		return new DrawPie(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWPIE",args);
	}
}
