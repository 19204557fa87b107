/*
 * Evaluates two sub-formulas and returns the angle in radians of the point whose x is right and y
 * is left, from -π to π, so the quadrant is kept. toString writes ATAN2(left,right).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcTangent2 implements ReferenceFormula {

	private ReferenceFormula left;
	private ReferenceFormula right;
	
	public ArcTangent2 (ReferenceFormula left, ReferenceFormula right) {
		this.left = left;
		this.right = right;
	}
	
	@Override
	public CellValue evaluate() {

		// left is evaluated before right.
		CellValue a = left.evaluate();
		CellValue b = right.evaluate();

		// The first argument is y and the second is x, so left 1 and right -1 give 3π/4, about
		// 2.356.
		double value = Math.atan2(a.asDouble(), b.asDouble());

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "ATAN2(" + left.toString() + "," + right.toString() + ")";
	}

}
