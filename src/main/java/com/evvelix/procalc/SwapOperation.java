/*
 * Binary operator that the calculator builds as "X <-> Y" with precedence 15, keeping a reference
 * back to that calculator.
 */
package com.evvelix.procalc;

class SwapOperation extends BinaryOperator {

	final Calculator calculator;

	SwapOperation(Calculator calculator, String name, int precedence) {
		// Precedence 15 is above every other operator the calculator creates, whose values run
		// from 1 to 12.
		super(name, precedence);
		this.calculator = calculator;
	}

	@Override
	public CalcValue apply(CalcValue a, CalcValue b) {
		return null;
	}

}
