/*
 * Returns the arc sine of one sub-formula's value in degrees and writes itself back as ASIND(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcSineDegrees implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcSineDegrees(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// The radian result times 180/π gives degrees, so asin(0.5) = π/6 becomes 30.
		double value = Math.asin(
				operand.evaluate().asDouble()
				) * (180/Math.PI);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "ASIND(" + operand.toString() + ")";
	}

}
