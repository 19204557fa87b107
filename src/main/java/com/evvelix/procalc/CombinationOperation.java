package com.evvelix.procalc;

/**
 * Compute n!/(p!*(n-p)!) from n (left) and p (right).
 */
class CombinationOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    CombinationOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // No word mask is applied, so the result is not bounded by the word size.
        double n = lhs.getDouble();
        double p = rhs.getDouble();
        // Works in doubles whatever the radix; with n = 5 and p = 2 this gives 120 / (2 * 6) = 10.
        double result_double = FunctionMath.factorial(n) / (FunctionMath.factorial(p) * FunctionMath.factorial(n - p));
        // Each factorial is formed whole before dividing, so results lose exactness once one is
        // too large for a double to hold exactly.
        return new CalcValue(result_double);
    }
}
