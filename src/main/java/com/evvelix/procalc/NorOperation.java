package com.evvelix.procalc;

/**
 * Bitwise "not (A or B)".
 */
class NorOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    NorOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // Without the mask, ~ would set every bit above the word size; masking clears them.
        long result = ~(lhs.getLong() | rhs.getLong()) & calculator.wordMask;
        return new CalcValue(result);
    }
}
