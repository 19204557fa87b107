/*
 * Evaluates one sub-formula and returns its arc tangent in radians, between -π/2 and π/2, and
 * toString writes ATAN(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcTangent implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcTangent(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Any finite input is valid here, and infinities map to ±π/2.
		double value = Math.atan(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "ATAN(" + operand.toString() + ")";
	}

}
