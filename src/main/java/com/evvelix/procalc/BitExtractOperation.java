package com.evvelix.procalc;

/**
 * Walk the bits of the right operand from the low end; for each bit tested set
 * against the calculator's low bit, take the matching bit of the left operand and
 * pack it into the next position of the result, starting at the lowest bit.
 */
class BitExtractOperation extends BinaryOperator {
    final Calculator calculator;

    /**
     * Construct with symbol for operation and precedence.
     *
     * @param symbol     The symbol
     * @param precedence The operator precedence
     */
    BitExtractOperation(Calculator calculator, String symbol, int precedence) {
        super(symbol, precedence);
        this.calculator = calculator;
    }

    @Override
    public CalcValue apply(final CalcValue lhs, final CalcValue rhs) {
        // When a right bit is set, the left bit at the same position is written to the next free
        // result position; for example, left 0b1010 with right 0b0110 gives 0b01.
        long left = lhs.getLong();
        long right = rhs.getLong();
        // A right operand of zero skips the loop and gives 0.
        long result = 0;

        // Next free result position; it moves only when a right bit is taken, so skipped bits
        // leave no gaps.
        long bitCtrl = 1;
        while (right != 0) {
            // The test uses calculator.lowBit, but result positions always start at 1.
            if ((calculator.lowBit & right) != 0) {
                if ((calculator.lowBit & left) != 0) {
                    result = result | bitCtrl;
                }
                bitCtrl = bitCtrl << 1;
            }
            // Unsigned shifts make a negative right operand reach zero, so the loop ends after at
            // most 64 passes.
            right = right >>> 1;
            // Left shifts together with right so the same bit positions stay paired.
            left = left >>> 1;
        }
        // The result is not masked with wordMask.
        return new CalcValue(result);
    }
}
