/*
 * Returns the square root of one sub-formula's value, written back as SQRT(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class SquareRoot implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public SquareRoot(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {
		
		// 9 gives 3, and negative inputs give NaN from Math.sqrt rather than an error.
		double value = Math.sqrt(
				operand.evaluate().asDouble()
				);
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		return "SQRT(" + operand.toString() + ")";
	}

}
