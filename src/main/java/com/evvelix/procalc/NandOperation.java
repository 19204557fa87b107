package com.evvelix.procalc;

/**
 * Bitwise "not and".
 * Always uses bit masks.
 */
class NandOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    NandOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // Without the mask, ~ would set every bit above the word size; masking clears those extra
        // high bits.
        long result = ~(lhs.getLong() & rhs.getLong()) & calculator.wordMask;
        return new CalcValue(result);
    }
}
