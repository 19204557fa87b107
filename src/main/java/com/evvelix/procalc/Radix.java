package com.evvelix.procalc;

/**
 * The possible modes, radixes, for the calculator.
 */
enum Radix {
    /**
     * The calculator's mode; every value except DECIMAL makes the arithmetic operations work on
     * masked longs.
     */
    BINARY,
    OCTAL,
    DECIMAL,
    HEXADECIMAL;

}
