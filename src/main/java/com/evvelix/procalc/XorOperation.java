package com.evvelix.procalc;

/**
 * Bitwise "xor".
 * Always uses bit masks.
 */
class XorOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    XorOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // Masking keeps the result inside the current word size, even if either operand has bits
        // above it.
        long result = (lhs.getLong() ^ rhs.getLong()) & calculator.wordMask;
        return new CalcValue(result);
    }
}
