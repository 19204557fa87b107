/*
 * Produces a new pseudo-random number in [0, 1) on each evaluation without evaluating its
 * argument, and prints as RAND() or RAND(arg).
 */
package com.evvelix.procalc.sheet.formula.math;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import java.util.Random;

public class RandomNumber implements ReferenceFormula {
	/**
	 * One generator is shared by all instances, so every call from any instance advances the same
	 * sequence.
	 */
	private static Random random = new Random();
	
	// only kept for the formula text, not used in evaluation
	private ReferenceFormula operand;
	
	public RandomNumber(ReferenceFormula operand) {
		this.operand = operand;
	}
	
	@Override
	public CellValue evaluate() {
		
		double value = random.nextDouble();
		
		return new CellValue(value);
	}

	@Override
	public String toString() {
		// A null operand is allowed here and gives the form with no argument.
		return (operand != null ? "RAND(" + operand.toString() + ")" : "RAND()");
	}

}
