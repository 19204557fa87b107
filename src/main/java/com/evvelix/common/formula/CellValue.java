package com.evvelix.common.formula;

import com.evvelix.core.geometry.Point;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.formula.CellRange;

/**
 * The value of a cell or formula: empty, a boolean, an int, a double, a string, a cell address or
 * a cell range. Dates and times are doubles counting days from 1970-01-01. The asX methods convert
 * the value to each type; subclasses such as EmptyValue override them.
 */
public class CellValue {

    private enum Kind { EMPTY, BOOLEAN, INTEGER, DOUBLE, STRING, REFERENCE, RANGE }

    private final Kind kind;
    private final Object value;

    public CellValue() {
        this(Kind.EMPTY, null);
    }

    public CellValue(boolean value) {
        this(Kind.BOOLEAN, value);
    }

    public CellValue(int value) {
        this(Kind.INTEGER, value);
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

    public boolean isInteger() {
        return kind == Kind.INTEGER;
    }

    public boolean isDouble() {
        return kind == Kind.DOUBLE;
    }

    public boolean isNumber() {
        return kind == Kind.INTEGER || kind == Kind.DOUBLE;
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
        switch (kind) {
            case BOOLEAN:
                return (Boolean) value;
            case STRING:
                return Boolean.parseBoolean((String) value);
            case INTEGER:
            case DOUBLE:
                return asDouble() != 0;
            default:
                return false;
        }
    }

    public byte asByte() {
        return (byte) asInt();
    }

    public short asShort() {
        return (short) asInt();
    }

    /**
     * A double is truncated toward zero.
     */
    public int asInt() {
        return kind == Kind.INTEGER ? (Integer) value : (int) asDouble();
    }

    public long asLong() {
        return kind == Kind.INTEGER ? (Integer) value : (long) asDouble();
    }

    public float asFloat() {
        return (float) asDouble();
    }

    /**
     * A boolean gives 1 or 0 and an empty value 0; strings, addresses and ranges give NaN.
     */
    public double asDouble() {
        switch (kind) {
            case INTEGER:
                return (Integer) value;
            case DOUBLE:
                return (Double) value;
            case BOOLEAN:
                return ((Boolean) value) ? 1 : 0;
            case EMPTY:
                return 0;
            default:
                return Double.NaN;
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
}
