/*
 * Evaluates one sub-formula and returns its arc sine in radians, from -π/2 to π/2, and toString
 * writes ASIN(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcSine implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcSine(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Inputs beyond -1..1 give NaN from Math.asin rather than an exception.
		double value = Math.asin(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "ASIN(" + operand.toString() + ")";
	}

}
