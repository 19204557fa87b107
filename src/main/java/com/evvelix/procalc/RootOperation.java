package com.evvelix.procalc;

/**
 * The power operation "x^(1/y)". Always uses doubles.
 */
class RootOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    RootOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // A right operand of zero makes the exponent Infinity; 8 with 3 gives 2.0, although
        // rounding can leave the result slightly off.
        return new CalcValue(Math.pow(lhs.getDouble(), 1.0 / rhs.getDouble()));
    }
}
