/*
 * Subtracts the right value from the left, in doubles for DECIMAL and in longs masked to the word
 * width for the other radixes.
 */
package com.evvelix.procalc;

/**
 * Subtract the two parameters.
 */
class SubtractOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    SubtractOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        CalcValue result = null;
        if (calculator.radix == Radix.DECIMAL) {
            double rhs_double = rhs.getDouble();
            double lhs_double = lhs.getDouble();
            // Unlike addition, operand order matters here: the result is lhs minus rhs.
            double result_double = lhs_double - rhs_double;
            result = new CalcValue(result_double);
        } else {
            long lhs_long = lhs.getLong();
            long rhs_long = rhs.getLong();
            long result_long = lhs_long - rhs_long;
            // A negative difference keeps its two's-complement bits within the word, so with a
            // mask of 0xFF, 3 - 5 = -2 becomes 0xFE, or 254.
            result_long = calculator.wordMask & result_long;
            result = new CalcValue(result_long);
        }
        return result;
    }
}
