/*
 * Treats one sub-formula's value as degrees and returns its sine, printed as SIND(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class SineDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public SineDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Dividing by 180/π converts degrees to radians first, so 30 becomes π/6, giving 0.5 up to
		// rounding.
		double value = Math.sin(
				operand.evaluate().asDouble()/(180/Math.PI)
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "SIND(" + operand.toString() + ")";
	}

}
