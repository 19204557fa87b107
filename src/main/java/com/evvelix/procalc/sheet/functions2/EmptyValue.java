package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.geometry.Point;
import com.evvelix.common.formula.CellValue;

/**
 * Object to represent an empty cell value.
 */
public class EmptyValue extends CellValue {

    /**
     * Return the value as a boolean.
     *
     * @return the boolean value.
     */
    @Override
    public boolean asBoolean() {
        return false;
    }

    /**
     * Return the value as an byte.
     *
     * @return the byte value.
     */
    @Override
    public byte asByte() {
        return (byte) 0;
    }

    /**
     * Return the value as an short.
     *
     * @return the short value.
     */
    @Override
    public short asShort() {
        return (short) 0;
    }

    /**
     * Return the value as an int.
     *
     * @return the int value.
     */
    @Override
    public int asInt() {
        return 0;
    }

    /**
     * Return the value as a long.
     *
     * @return the long value.
     */
    @Override
    public long asLong() {
        return 0L;
    }

    /**
     * Return the value as a float.
     *
     * @return the float value.
     */
    @Override
    public float asFloat() {
        return 0.0f;
    }

    /**
     * Return the value as a double.
     *
     * @return the double value.
     */
    @Override
    public double asDouble() {
        return 0.0;
    }

    /**
     * Return the value as a Point.
     *
     * @return the Point.
     */
    @Override
    public Point asPoint() {
        return new Point(0.0, 0.0);
    }

    /**
     * Return the value as a String.
     *
     * @return the String value.
     */
    @Override
    public String asString() {
        return "";
    }

    /**
     * Return the value as an object.
     *
     * @return the object.
     */
    @Override
    public Object asObject() {
        // No underlying object, so an instanceof test on asObject never matches an EmptyValue.
        return null;
    }
}
