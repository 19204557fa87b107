/*
 * Wraps one sub-formula and returns the absolute value of its numeric result, so -3.5 becomes 3.5,
 * and toString rebuilds the text as ABS(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class AbsoluteValue implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public AbsoluteValue(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// The operand is evaluated again on each call, and nothing is cached.
		double value = Math.abs(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "ABS(" + operand.toString() + ")";
	}

}
