/*
 * Evaluates one sub-formula as an angle in radians and returns its sine, written back as SIN(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class Sine implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public Sine(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// The input is radians, so π/2 gives 1, and no degree conversion is applied.
		double value = Math.sin(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "SIN(" + operand.toString() + ")";
	}

}
