/*
 * Evaluates two sub-formulas and returns the two-argument arc tangent of left over right in
 * degrees, from -180 to 180. It is printed as ATAN2D(left,right).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class ArcTangent2Degrees implements ReferenceFormula {

	private ReferenceFormula left;
	private ReferenceFormula right;
	
	public ArcTangent2Degrees (ReferenceFormula left, ReferenceFormula right) {
		this.left = left;
		this.right = right;
	}
	
	@Override
	public CellValue evaluate() {

		CellValue a = left.evaluate();
		CellValue b = right.evaluate();

		// left is y and right is x, and the result is scaled by 180/π, so left 1 and right -1 give
		// 3π/4, which becomes 135.
		double value = Math.atan2(a.asDouble(), b.asDouble()) * (180/Math.PI);

		return new CellValue(value);
	}
	
	@Override
	public String toString() {
		return "ATAN2D(" + left.toString() + "," + right.toString() + ")";
	}

}
