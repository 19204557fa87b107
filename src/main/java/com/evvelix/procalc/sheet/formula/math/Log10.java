/*
 * Returns the base-10 logarithm of one sub-formula's value, printed as LOG10(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class Log10 implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public Log10 (ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {

		// 1000 gives 3, an input of 0 gives -Infinity, and a negative input gives NaN.
		double value = Math.log10(operand.evaluate().asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "LOG10(" + operand.toString() + ")";
	}

}
