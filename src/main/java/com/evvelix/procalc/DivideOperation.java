/*
 * Divides the left value by the right. Decimal mode uses doubles, and every other radix uses longs
 * masked to the word width. In integer mode a zero divisor returns the shared
 * CalcValue.divideByZero instead of a number.
 */
package com.evvelix.procalc;

/**
 * Divide the two parameters.
 */
class DivideOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    DivideOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        CalcValue result = null;
        if (calculator.radix == Radix.DECIMAL) {
            double rhs_double = rhs.getDouble();
            double lhs_double = lhs.getDouble();
            // Double division does not throw, so a zero divisor here gives infinity or NaN.
            double result_double = lhs_double / rhs_double;
            result = new CalcValue(result_double);
        } else {
            // integer
            final long lhs_long = lhs.getLong();
            final long rhs_long = rhs.getLong();
            // Guards the long division below, which would throw ArithmeticException on a zero
            // divisor.
            if (rhs_long != 0) {
                // Long division truncates toward zero, so -7 / 2 gives -3 before masking.
                long result_long = lhs_long / rhs_long;
                result_long = calculator.wordMask & result_long;
                result = new CalcValue(result_long);
            } else {
                result = CalcValue.divideByZero;
            }
        }
        return result;
    }
}
