/*
 * Returns e raised to the value of one sub-formula and writes itself back as EXP(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class Exponential implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public Exponential(ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {

		// Inputs above about 709.78 overflow to Infinity, and very negative inputs go to 0.
		double value = Math.exp(operand.evaluate().asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "EXP(" + operand.toString() + ")";
	}

}
