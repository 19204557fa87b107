/*
 * Holds one calculator result tagged by ResultType: a double, a long, an error string or the
 * divide-by-zero marker, and only the field that matches the tag is meaningful. The getters
 * convert between the two numeric kinds and fall back to NaN, 0 or null for kinds they do not
 * cover, while toString renders each kind for display.
 */
package com.evvelix.procalc;

public class CalcValue
{

    private double doubleValue;
    private long longValue;
    private String stringValue;

    private ResultType type;

    /**
     * Shared instance whose type is DIVIDE_BY_ZERO, so isError is true for it and both getString
     * and toString give "DIV/0".
     */
    static CalcValue divideByZero = new CalcValue(ResultType.DIVIDE_BY_ZERO);

    private CalcValue(ResultType type)
    {
        this.type = ResultType.DIVIDE_BY_ZERO;
    }

    public CalcValue(String stringValue)
    {
        this.stringValue = stringValue;
        this.type = ResultType.STRING;
    }

    public CalcValue(double doubleValue)
    {
        this.doubleValue = doubleValue;
        this.type = ResultType.DOUBLE;
    }

    public CalcValue(long longValue)
    {
        this.longValue = longValue;
        this.type = ResultType.LONG;
    }

    /**
     * A STRING value counts as an error here, just like DIVIDE_BY_ZERO.
     */
    public boolean isError()
    {
        return type == ResultType.STRING || type == ResultType.DIVIDE_BY_ZERO;
    }

    public String getString() // Only defined for STRING and DIVIDE_BY_ZERO
    {
        if (type == ResultType.STRING)
            return stringValue;
        if (type == ResultType.DIVIDE_BY_ZERO)
            return "DIV/0";
        else
            return null;
    }

    /**
     * Error kinds yield NaN, so arithmetic on them keeps propagating NaN.
     */
    public double getDouble()
    {
        switch (type)
        {
            case DOUBLE:
                return doubleValue;
            case LONG:
                return (double) longValue;
            default:
                return Double.NaN;
        }
    }

    /**
     * The double case truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2; error kinds yield
     * 0.
     */
    public long getLong()
    {
        switch (type)
        {
            case DOUBLE:
                return (long) doubleValue;
            case LONG:
                return longValue;
            default:
                return 0;
        }
    }

    @Override
    public String toString()
    {
        String displayString;
        switch (type)
        {
            case DOUBLE:
                displayString = Double.toString(doubleValue);
                break;
            case STRING:
                displayString = stringValue;
                break;
            case DIVIDE_BY_ZERO:
                displayString = "DIV/0";
                break;
            default:
                // LONG values are shown as unsigned hex, e.g. 255 becomes "0xff" and -1 becomes
                // "0xffffffffffffffff".
                displayString = "0x" + Long.toHexString(longValue);
                break;
        }
        return displayString;

    }
}
