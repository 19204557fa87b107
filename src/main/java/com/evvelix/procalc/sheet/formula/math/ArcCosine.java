/*
 * Evaluates one sub-formula and returns its arc cosine in radians, from 0 to π, and toString
 * rebuilds the text as ACOS(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcCosine implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public ArcCosine(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Math.acos returns NaN for inputs outside -1 to 1, such as 2, instead of throwing.
		double value = Math.acos(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "ACOS(" + operand.toString() + ")";
	}

}
