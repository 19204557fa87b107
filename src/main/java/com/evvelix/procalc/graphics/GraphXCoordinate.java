package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.formula.validation.ArgumentCountException;
import com.evvelix.formula.validation.ArgumentTypeException;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.core.value.NumericValue;

/**
 * Maps a packed pixel position to a graph x value, using an eight-bound list passed as the second
 * argument.
 */
public class GraphXCoordinate implements NumericValue, FunctionFormula
{
	/**
	 * This is a reused one-element index holder for getValue. Because it is shared, concurrent
	 * evaluate calls on one instance would interfere.
	 */
	private int[] index = new int[1];
	private Formula[] args;

	public GraphXCoordinate()
	{
		this(null);
	}

	public GraphXCoordinate(Formula[] args)
	{
		this.args = args;
	}

	@Override
	public FunctionFormula instantiate(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		return bindArgs(args);
	}

	public GraphXCoordinate bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(2,args);
		ArgumentChecker.checkNumber(0,args);
		ArgumentChecker.checkList(1,args);
		return new GraphXCoordinate(args);
	}

	@Override
	public double evaluate()
	{
		double result = Double.NaN;

		// x is packed in the high 16 bits, y in the low 16 bits
		int packed = FormulaUtils.evalInt(args[0]);
		// The mask drops sign bits, so each component falls in the range 0 to 65535. For example,
		// 0x00640032 gives x=100 and y=50.
		int x = (packed >> 16) & 0xFFFF;
		int y = packed & 0xFFFF;

		ArrayVariable p = FormulaUtils.evalList(args[1]);
		if(p != null)
		{
			double winxmin,winxmax,winymin,winymax;
			double gpxmin,gpxmax,gpymin,gpymax;

			// eight bounds are read in order, starting at element 1
			index[0] = 1;
			winxmin = p.getValue(index);
			index[0]++;
			winxmax = p.getValue(index);
			index[0]++;
			winymin = p.getValue(index);
			index[0]++;
			winymax = p.getValue(index);
			index[0]++;
			gpxmin = p.getValue(index);
			index[0]++;
			gpxmax = p.getValue(index);
			index[0]++;
			gpymin = p.getValue(index);
			index[0]++;
			gpymax = p.getValue(index);

			// This is a linear map from the window range onto the graph range. For example, with
			// window 0..200 and graph -10..10, x=100 maps to 0. If winxmax equals winxmin, the
			// division yields Infinity or NaN.
			result = ((x - winxmin)/(winxmax-winxmin))*(gpxmax-gpxmin) + gpxmin;
		}

		// The result is NaN when the list evaluates to null.
		return result;
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("GRAPHX",args);
	}
}
