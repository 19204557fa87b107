package com.evvelix.procalc;

/**
 * The power operation "x^y". Always uses doubles.
 */
class PowerOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    PowerOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // Math.pow gives NaN for a negative base with a fractional exponent, and no word mask is
        // applied.
        return new CalcValue(Math.pow(lhs.getDouble(), rhs.getDouble()));
    }
}
