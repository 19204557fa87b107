/*
 * Treats one sub-formula's value as degrees and returns its cosine, printed as COSD(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class CosineDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public CosineDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Dividing by 180/π turns degrees into radians before Math.cos, so 60 becomes π/3 and the
		// result is about 0.5.
		double value = Math.cos(
				operand.evaluate().asDouble()/(180/Math.PI)
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "COSD(" + operand.toString() + ")";
	}

}
