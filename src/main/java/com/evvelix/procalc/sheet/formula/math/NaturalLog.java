/*
 * Returns the natural logarithm of one sub-formula's value, and its text form is LOG(...).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class NaturalLog implements ReferenceFormula {

	private ReferenceFormula operand;
	
	public NaturalLog (ReferenceFormula operand) {
		this.operand = operand;
	}

	@Override
	public CellValue evaluate() {

		// Math.log uses base e, so e gives 1, 0 gives -Infinity and negative inputs give NaN.
		double value = Math.log(operand.evaluate().asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "LOG(" + operand.toString() + ")";
	}

}
