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
 * Filled circle command with three numeric arguments. The no-arg instance has null args and serves
 * only for create.
 */
public class FillCircle implements Function, Command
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
				// Arguments are evaluated on each execute. The call is skipped when the activity
				// or canvas is null.
				canvas.fillCircle(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]));
			}
		}
	}

	public FillCircle bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		// Exactly three numeric arguments are required, and the count is checked before the types.
		ArgumentChecks.checkCount(3,args);
		for(int i = 0; i < 3; i++)ArgumentChecks.checkNumber(i,args);
		return new FillCircle(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("FILLCIRCLE",args);
	}
}
