/*
 * Evaluates one sub-formula as radians and returns its tangent, printed as TAN(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class Tangent implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public Tangent(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// Near π/2 the result is a very large finite number, not Infinity, because π/2 is not
		// exact in a double.
		double value = Math.tan(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "TAN(" + operand.toString() + ")";
	}

}
