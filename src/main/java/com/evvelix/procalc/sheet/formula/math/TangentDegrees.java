/*
 * Treats one sub-formula's value as degrees and returns its tangent, written back as TAND(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class TangentDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public TangentDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Dividing by 180/π turns 45 into π/4, giving about 1, while 90 gives a huge finite value
		// rather than Infinity.
		double value = Math.tan(
				operand.evaluate().asDouble()/(180/Math.PI)
				);
		
		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "TAND(" + operand.toString() + ")";
	}

}
