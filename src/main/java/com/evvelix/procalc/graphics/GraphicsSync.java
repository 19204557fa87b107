/*
 * Implements the GRAPHICS statement, which takes no arguments and holds a running program until
 * the activity's current canvas reports ready. execute polls getCurrentProgram and isReady under
 * this instance's monitor, waking at least every 100 ms. If the program stops running during the
 * wait, it throws a Break FormulaException.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.ErrorType;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaException;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.core.ProgramRunner;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.formula.validation.ArgumentCountException;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

public class GraphicsSync implements FunctionFormula, Statement
{
	private Formula[] args;

	public GraphicsSync()
	{
		this(null);
	}

	public GraphicsSync(Formula[] args)
	{
		this.args = args;
	}

	@Override
	public FunctionFormula instantiate(Formula[] args) throws ArgumentCountException
	{
		return bindArgs(args);
	}

	@Override
	public void execute()
	{
		// When no program is running, or when no activity exists, the statement returns at once
		// without waiting.
		if(ProgramRunner.isRunning())
		{
			ProCalcActivity app = ProCalcActivity.getInstance();
			if(app != null)
			{
				// Holding this object's monitor is required for wait(100); without it, Java throws
				// IllegalMonitorStateException.
				synchronized(this)
				{
					// Poll until the canvas is ready; a stopped program ends with a Break error
					CanvasView canvas;
					do
					{
						canvas = app.getCurrentProgram();
						if(canvas != null && canvas.isReady()) return;

						try
						{
							// An interruption is ignored, so the loop goes on to recheck isRunning
							// instead of leaving early. Because this is a do-while, the canvas is
							// tested once even if the program stopped just before the loop.
							wait(100);
						} catch (InterruptedException ignored) {}
					} while(ProgramRunner.isRunning());

					throw new FormulaException(
							null,
							0,
							ErrorType.Break,
							"GRAPHICS");
				}
			}
		}
	}

	public GraphicsSync bindArgs(Formula[] args) throws ArgumentCountException
	{
		// Any argument at all is rejected, since GRAPHICS is written with an empty argument list.
		ArgumentChecker.checkCount(0,args);
		return new GraphicsSync(args);
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("GRAPHICS",args);
	}
}
