package com.evvelix.procalc;

/**
 * Bitwise "and".
 * Always uses bit masks.
 */
class AndOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    AndOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // Masking still applies, so bits above the word size in both operands are dropped.
        long result = lhs.getLong() & rhs.getLong() & calculator.wordMask;
        return new CalcValue(result);
    }
}
