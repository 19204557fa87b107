/*
 * Multiplies two calculator values, in doubles when the radix is DECIMAL and otherwise in longs
 * cut to the calculator's word width.
 */
package com.evvelix.procalc;

/**
 * Multiply the two parameters.
 */
class MultiplyOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    MultiplyOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        CalcValue result = null;
        if (calculator.radix == Radix.DECIMAL) {
            double rhs_double = rhs.getDouble();
            double lhs_double = lhs.getDouble();
            double result_double = rhs_double * lhs_double;
            result = new CalcValue(result_double);
        } else {
            long lhs_long = lhs.getLong();
            long rhs_long = rhs.getLong();
            // The long product may overflow 64 bits and wrap, but its low bits stay exact, so the
            // mask applied next still gives the correct low word.
            long result_long = lhs_long * rhs_long;
            // With a mask of 0xFF, 20 * 20 = 400 becomes 144.
            result_long = calculator.wordMask & result_long;
            result = new CalcValue(result_long);
        }
        return result;
    }
}
