/*
 * Returns the arc tangent of one sub-formula's value in degrees, between -90 and 90, and prints it
 * as ATAND(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcTangentDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcTangentDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// The radian result is converted with 180/π, so atan(1) = π/4 becomes 45.
		double value = Math.atan(
				operand.evaluate().asDouble()
				) * (180/Math.PI);
		
		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "ATAND(" + operand.toString() + ")";
	}

}
