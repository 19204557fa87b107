package com.evvelix.common.formula;

import com.evvelix.core.geometry.Point;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.formula.CellRange;

/**
 * The value of a cell or formula: empty, a boolean, an int, a double, a string, a cell address or
 * a cell range; a program's values may also be a byte, short, long or float. Dates and times are
 * doubles counting days from 1970-01-01. The asX methods convert the value to each type;
 * subclasses such as EmptyValue override them.
 */
public class CellValue {

    private enum Kind { EMPTY, BOOLEAN, BYTE, SHORT, INTEGER, LONG, FLOAT, DOUBLE, STRING, REFERENCE, RANGE }

    private final Kind kind;
    /**
     * value holds a boxed Boolean or Number, a String, a CellAddress or a CellRange; it is null
     * for EMPTY.
     */
    private final Object value;

    public CellValue() {
        this(Kind.EMPTY, null);
    }

    public CellValue(boolean value) {
        this(Kind.BOOLEAN, value);
    }

    public CellValue(byte value) {
        this(Kind.BYTE, value);
    }

    public CellValue(short value) {
        this(Kind.SHORT, value);
    }

    /**
     * A char argument widens to int, so new CellValue('A') is an INTEGER.
     */
    public CellValue(int value) {
        this(Kind.INTEGER, value);
    }

    public CellValue(long value) {
        this(Kind.LONG, value);
    }

    public CellValue(float value) {
        this(Kind.FLOAT, value);
    }

    public CellValue(double value) {
        this(Kind.DOUBLE, value);
    }

    public CellValue(String value) {
        this(Kind.STRING, value);
    }

    public CellValue(CellAddress value) {
        this(Kind.REFERENCE, value);
    }

    public CellValue(CellRange value) {
        this(Kind.RANGE, value);
    }

    private CellValue(Kind kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public boolean isBoolean() {
        return kind == Kind.BOOLEAN;
    }

    public boolean isByte() {
        return kind == Kind.BYTE;
    }

    public boolean isShort() {
        return kind == Kind.SHORT;
    }

    public boolean isInteger() {
        return kind == Kind.INTEGER;
    }

    public boolean isLong() {
        return kind == Kind.LONG;
    }

    public boolean isFloat() {
        return kind == Kind.FLOAT;
    }

    public boolean isDouble() {
        return kind == Kind.DOUBLE;
    }

    /**
     * True for the six numeric kinds, but false for BOOLEAN and EMPTY, unlike asDouble.
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return kind == Kind.STRING;
    }

    public boolean isRange() {
        return kind == Kind.RANGE;
    }

    /**
     * Dates and times are held as numbers of days, and no fraction or complex value is ever
     * built, so isDate, isTime, isFraction and isComplex hold for no value.
     */
    public boolean isDate() {
        return false;
    }

    public boolean isTime() {
        return false;
    }

    public boolean isFraction() {
        return false;
    }

    public boolean isComplex() {
        return false;
    }

    /**
     * Numbers are true when not zero, strings when they read "true" in any case.
     */
    public boolean asBoolean() {
        // parseBoolean makes "TRUE" true, but "yes" and "1" false; a NaN number is true.
        switch (kind) {
            case BOOLEAN:
                return (Boolean) value;
            case STRING:
                return Boolean.parseBoolean((String) value);
            case BYTE:
            case SHORT:
            case INTEGER:
            case LONG:
            case FLOAT:
            case DOUBLE:
                return asDouble() != 0;
            default:
                return false;
        }
    }

    public byte asByte() {
        // Narrowed from int: 300 gives 44, and −1 stays −1.
        return (byte) asInt();
    }

    public short asShort() {
        // 70000 gives 4464, its low 16 bits.
        return (short) asInt();
    }

    /**
     * A double is truncated toward zero.
     */
    public int asInt() {
        // 2.9 gives 2, −2.9 gives −2, NaN gives 0 and 1e10 gives Integer.MAX_VALUE; a LONG keeps
        // its low 32 bits.
        return isIntegral() ? ((Number) value).intValue() : (int) asDouble();
    }

    public long asLong() {
        // Integral kinds are read directly, so longs above 2^53 keep every digit.
        return isIntegral() ? ((Number) value).longValue() : (long) asDouble();
    }

    private boolean isIntegral() {
        return kind == Kind.BYTE || kind == Kind.SHORT || kind == Kind.INTEGER || kind == Kind.LONG;
    }

    public float asFloat() {
        return (float) asDouble();
    }

    /**
     * A boolean gives 1 or 0 and an empty value 0; strings, addresses and ranges give NaN.
     */
    public double asDouble() {
        switch (kind) {
            case BOOLEAN:
                return ((Boolean) value) ? 1 : 0;
            case EMPTY:
                return 0;
            default:
                // A LONG above 2^53 is rounded to the nearest double.
                return isNumber() ? ((Number) value).doubleValue() : Double.NaN;
        }
    }

    /**
     * No cell value is a point.
     */
    public Point asPoint() {
        return null;
    }

    /**
     * The value's text: a number as Java writes it, an address as "B3", a range as "A1:B2", and
     * an empty value as "".
     */
    public String asString() {
        // DOUBLE 3 gives "3.0", FLOAT 1.5 gives "1.5", and BOOLEAN gives "true".
        return kind == Kind.EMPTY ? "" : String.valueOf(value);
    }

    /**
     * The value itself: the CellAddress or CellRange of a reference or range.
     */
    public Object asObject() {
        return value;
    }

    @Override
    public String toString() {
        return asString();
    }

    /**
     * Whether this value stands before (less), level with (equal) or after (greater) the other.
     * Strings are compared as text when either value is one, other values as numbers; NaN is
     * unordered, so only less-or-greater ("<>") holds for it.
     */
    public boolean ordered(CellValue other, boolean less, boolean equal, boolean greater) {
        int order;
        // An EMPTY value reads as "" here, so it equals an empty STRING.
        if (isString() || other.isString()) {
            // Text order goes by UTF-16 code unit and is case-sensitive: a STRING "10" against a
            // number 9 puts "10" before "9".
            order = asString().compareTo(other.asString());
        } else {
            // Neither value is a string here: EMPTY counts as 0, and BOOLEAN as 1 or 0.
            double x = asDouble();
            double y = other.asDouble();
            // This holds only when x or y is NaN.
            if (!(x < y || x >= y)) {
                return less && greater;
            }
            order = x < y ? -1 : (x > y ? 1 : 0);
        }
        // less, equal and greater pick the operator; "<=" is (true, true, false).
        return order < 0 ? less : (order > 0 ? greater : equal);
    }
}
