/*
 * Returns the arc cosine of one sub-formula's value in degrees and writes itself back as
 * ACOSD(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcCosineDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcCosineDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Multiplying radians by 180/π gives degrees, so acos(0) = π/2 becomes 90 and acos(-1)
		// becomes 180.
		double value = Math.acos(
				operand.evaluate().asDouble()
				) * (180/Math.PI);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "ACOSD(" + operand.toString() + ")";
	}

}
