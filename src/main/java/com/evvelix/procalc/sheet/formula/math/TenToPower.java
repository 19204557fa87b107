/*
 * Returns ten raised to the value of one sub-formula, and its text form is EXP10(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class TenToPower implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public TenToPower(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {

		// 3 gives 1000 and -2 gives 0.01, while inputs above about 308 overflow to Infinity.
		double value = Math.pow(10, operand.evaluate().asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "EXP10(" + operand.toString() + ")";
	}

}
