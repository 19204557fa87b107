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
 * Filled pie command with six numeric arguments. The no-arg instance has null args and serves only
 * for create.
 */
public class FillPie implements Function, Command
{
	private Formula[] args;

	public FillPie()
	{
		this(null);
	}

	public FillPie(Formula[] args)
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
				// Arguments are evaluated at execute time, in order. The call is skipped if the
				// activity or canvas is null.
				canvas.fillArcChord(FormulaUtils.evalInt(args[0]),
						FormulaUtils.evalInt(args[1]),
						FormulaUtils.evalInt(args[2]),
						FormulaUtils.evalInt(args[3]),
						FormulaUtils.evalInt(args[4]),
						FormulaUtils.evalInt(args[5]));
			}
		}
	}

	public FillPie bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		// Exactly six numeric arguments are required, and the count is validated before the types.
		ArgumentChecks.checkCount(6,args);
		for(int i = 0; i < 6; i++)ArgumentChecks.checkNumber(i,args);
		return new FillPie(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("FILLPIE",args);
	}
}
