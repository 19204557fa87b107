package com.evvelix.procalc;

/**
 * Abstract operations that have two arguments.
 */
public abstract class BinaryOperator extends Operator {
	/**
	 * The level is passed straight to Operator.
	 */
	public BinaryOperator (final String name, final int level) {
		super(name, level);
	}
	/**
	 * Evaluate the left and right hand values against an operator.
	 * @param left The left hand operand.
	 * @param right The right hand operand.
	 * @return The result of the operation with parameters in the given order.
	 */
	public abstract CalcValue apply (CalcValue left, CalcValue right);
}
