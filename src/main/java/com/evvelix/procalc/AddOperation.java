/*
 * Adds two calculator values, choosing arithmetic by the calculator's current radix: decimal mode
 * works in doubles, while binary, octal and hex work in longs cut to the calculator's word width.
 */
package com.evvelix.procalc;

/**
 * Add the two parameters.
 */
class AddOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    AddOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        CalcValue result = null;
        // Only DECIMAL uses floating point, so every other radix takes the integer path below.
        if (calculator.radix == Radix.DECIMAL) {
            double rhs_double = rhs.getDouble();
            double lhs_double = lhs.getDouble();
            double result_double = rhs_double + lhs_double;
            result = new CalcValue(result_double);
        } else {
            long lhs_long = lhs.getLong();
            long rhs_long = rhs.getLong();
            long result_long = lhs_long + rhs_long;
            // Keeps only the bits set in wordMask, so a sum that carries past the word wraps
            // around; with a mask of 0xFF, 200 + 100 = 300 becomes 44.
            result_long = calculator.wordMask & result_long;
            result = new CalcValue(result_long);
        }
        return result;
    }
}
