package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.Function;
import com.evvelix.core.command.Command;
import com.evvelix.core.validation.ArgumentChecks;
import com.evvelix.core.validation.ArgumentCountException;
import com.evvelix.core.validation.ArgumentTypeException;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * Drawing command with three numeric arguments. An instance made by the no-arg constructor has
 * null args and serves only as a factory through create.
 */
public class DrawCircle implements Function, Command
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
	public Function create(Formula[] args) throws ArgumentCountException, ArgumentTypeException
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
				// Arguments are evaluated at execute time, not at bind time, so they reflect
				// current values. Nothing is drawn when there is no activity or no current canvas.
				canvas.drawCircleOutline(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]));
			}
		}
	}

	public DrawCircle bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		// The count is checked before the types, so the type checks never index past the array.
		ArgumentChecks.checkCount(3,args);
		for(int i = 0; i < 3; i++)ArgumentChecks.checkNumber(i,args);
		return new DrawCircle(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("DRAWCIRCLE",args);
	}
}
