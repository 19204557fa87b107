/*
 * Evaluates a base sub-formula and an exponent sub-formula and returns the base raised to the
 * exponent, printed as POW(base,exponent).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class Power implements ReferenceFormula {

	private ReferenceFormula left;
	private ReferenceFormula right;
	
	public Power (ReferenceFormula left, ReferenceFormula right) {
		this.left = left;
		this.right = right;
	}
	
	@Override
	public CellValue evaluate() {

		// left is the base and right is the exponent, so left 2 and right 10 give 1024.
		CellValue a = left.evaluate();
		CellValue b = right.evaluate();

		// A negative base with a non-integer exponent, such as -8 to the 0.5, gives NaN from
		// Math.pow.
		double value = Math.pow(a.asDouble(), b.asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "POW(" + left.toString() + "," + right.toString() + ")";
	}

}
