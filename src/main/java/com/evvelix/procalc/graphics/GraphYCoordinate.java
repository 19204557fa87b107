/*
 * Implements GRAPHY, which converts a packed pixel position into a graph-space y value using
 * bounds stored in a list. evaluate takes the low 16 bits of the first argument as the pixel y,
 * giving a range of 0 to 65535. It then reads eight bounds from the list argument and maps y
 * linearly, so that winymax maps to gpymax and winymin maps to gpymin.
 */
package com.evvelix.procalc.graphics;

import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.formula.validation.ArgumentCountException;
import com.evvelix.formula.validation.ArgumentTypeException;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.core.value.NumericValue;

public class GraphYCoordinate implements NumericValue, FunctionFormula
{
	/**
	 * This is a reused one-element index holder for getValue, shared by every evaluate call on
	 * this instance.
	 */
	private int[] index = new int[1];
	private Formula[] args;

	public GraphYCoordinate()
	{
		this(null);
	}

	public GraphYCoordinate(Formula[] args)
	{
		this.args = args;
	}

	@Override
	public FunctionFormula instantiate(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		return bindArgs(args);
	}

	public GraphYCoordinate bindArgs(Formula[] args) throws ArgumentCountException, ArgumentTypeException
	{
		ArgumentChecker.checkCount(2,args);
		ArgumentChecker.checkNumber(0,args);
		ArgumentChecker.checkList(1,args);
		return new GraphYCoordinate(args);
	}

	@Override
	public double evaluate()
	{
		// This NaN is returned unchanged when the list argument evaluates to null.
		double result = Double.NaN;

		// x is packed in the high 16 bits, y in the low 16 bits
		int packed = FormulaUtils.evalInt(args[0]);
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

			// For example, winymin 200, winymax 0, gpymin -1, gpymax 1 and y 50 give
			// (50-0)/(200-0) = 0.25, so the result is 1 - 2*0.25 = 0.5. If winymin and winymax are
			// equal, the divisor is zero.
			result = gpymax - (gpymax-gpymin)*((y - winymax)/(winymin-winymax));
		}

		return result;
	}

	@Override
	public String toString()
	{
		return FormulaUtils.formatCall("GRAPHY",args);
	}
}
