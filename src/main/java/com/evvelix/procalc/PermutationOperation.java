package com.evvelix.procalc;

/**
 * Compute n!/(n-p)! from n (left) and p (right).
 */
class PermutationOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    PermutationOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // No word mask is applied here either.
        double n = lhs.getDouble();
        // Neither input is rounded or range-checked here; both reach factorial exactly as given.
        double p = rhs.getDouble();
        // Works in doubles whatever the radix; with n = 5 and p = 2 this gives 120 / 6 = 20.
        double result_double = FunctionMath.factorial(n) / FunctionMath.factorial(n - p);
        // The result is always double-backed, even when both inputs were whole numbers.
        return new CalcValue(result_double);
    }
}
