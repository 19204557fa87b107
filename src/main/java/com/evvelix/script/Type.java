/*
 * Names the types of the language and maps each one to the value conversion, variable class and
 * function class that go with it. Type.of reads the type of a value, and convert coerces a value
 * when it is assigned. newVariable and newFunction build the typed objects a UserFunction is made
 * of; its result and lastResult both come from newVariable. isNumber and isInteger depend on the
 * order in which the constants are declared.
 */
package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.script.booleans.BooleanFunction;
import com.evvelix.script.booleans.BooleanValue;
import com.evvelix.script.bytes.ByteFunction;
import com.evvelix.script.bytes.ByteValue;
import com.evvelix.script.cell.CellFunction;
import com.evvelix.script.cell.CellReference;
import com.evvelix.script.doubles.DoubleFunction;
import com.evvelix.script.doubles.DoubleValue;
import com.evvelix.script.floats.FloatFunction;
import com.evvelix.script.floats.FloatValue;
import com.evvelix.script.ints.IntFunction;
import com.evvelix.script.ints.IntValue;
import com.evvelix.script.longs.LongFunction;
import com.evvelix.script.longs.LongValue;
import com.evvelix.script.shorts.ShortFunction;
import com.evvelix.script.shorts.ShortValue;
import com.evvelix.script.strings.KeyNameFunction;
import com.evvelix.script.strings.StringValue;

/**
 * The types of the BASIC language. The numeric types are listed from the narrowest to the widest;
 * a VARIANT holds a value of any type and starts undefined.
 */
public enum Type {
    /**
     * The order carries meaning: isNumber and isInteger test ordinal ranges. A new numeric type
     * must go between BYTE and DOUBLE, and a new integer type between BYTE and LONG.
     */
    BOOLEAN, BYTE, SHORT, INTEGER, LONG, FLOAT, DOUBLE, STRING, VARIANT;

    /**
     * True for BYTE through DOUBLE by ordinal. For example, FLOAT has ordinal 5, which lies in
     * 1..6; BOOLEAN, STRING and VARIANT fall outside.
     */
    public boolean isNumber() {
        return ordinal() >= BYTE.ordinal() && ordinal() <= DOUBLE.ordinal();
    }

    /**
     * True only for ordinals 1..4 (BYTE to LONG); FLOAT, at 5, is a number but not an integer.
     */
    public boolean isInteger() {
        return ordinal() >= BYTE.ordinal() && ordinal() <= LONG.ordinal();
    }

    /**
     * The type of a value; a VARIANT for an undefined one.
     */
    public static Type of(CellValue value) {
        // The tests run in this order and the first that holds wins; a value that none of them
        // accepts ends up as VARIANT.
        if (value.isBoolean()) {
            return BOOLEAN;
        } else if (value.isByte()) {
            return BYTE;
        } else if (value.isShort()) {
            return SHORT;
        } else if (value.isInteger()) {
            return INTEGER;
        } else if (value.isLong()) {
            return LONG;
        } else if (value.isFloat()) {
            return FLOAT;
        } else if (value.isDouble()) {
            return DOUBLE;
        } else if (value.isString()) {
            return STRING;
        }
        return VARIANT;
    }

    /**
     * The value converted to this type, as an assignment does; a VARIANT takes it as it is.
     */
    public CellValue convert(CellValue value) {
        // Each typed case builds a new CellValue from the matching asX reading of the input, so
        // the value a Variable stores has the Variable's own type.
        switch (this) {
            case BOOLEAN:
                return new CellValue(value.asBoolean());
            case BYTE:
                return new CellValue(value.asByte());
            case SHORT:
                return new CellValue(value.asShort());
            case INTEGER:
                return new CellValue(value.asInt());
            case LONG:
                return new CellValue(value.asLong());
            case FLOAT:
                return new CellValue(value.asFloat());
            case DOUBLE:
                return new CellValue(value.asDouble());
            case STRING:
                return new CellValue(value.asString());
            // Only VARIANT reaches this case, and it keeps the very object passed in, with that
            // value's own type.
            default:
                return value;
        }
    }

    /**
     * A scalar variable of this type, of the class the calculator and the dialogs tell apart.
     */
    Variable newVariable(String name) {
        // BooleanValue, ByteValue and DoubleValue each pass the matching Type up to Variable, so
        // getType of what is built equals this constant.
        switch (this) {
            case BOOLEAN:
                return new BooleanValue(name);
            case BYTE:
                return new ByteValue(name);
            case SHORT:
                return new ShortValue(name);
            case INTEGER:
                return new IntValue(name);
            case LONG:
                return new LongValue(name);
            case FLOAT:
                return new FloatValue(name);
            case DOUBLE:
                return new DoubleValue(name);
            case STRING:
                return new StringValue(name);
            default:
                return new CellReference(name);
        }
    }

    /**
     * A user function with a result of this type.
     */
    UserFunction newFunction(String name) {
        // BooleanFunction, ByteFunction and DoubleFunction pass the matching Type to UserFunction,
        // which builds its result variable through newVariable.
        switch (this) {
            case BOOLEAN:
                return new BooleanFunction(name);
            case BYTE:
                return new ByteFunction(name);
            case SHORT:
                return new ShortFunction(name);
            case INTEGER:
                return new IntFunction(name);
            case LONG:
                return new LongFunction(name);
            case FLOAT:
                return new FloatFunction(name);
            case DOUBLE:
                return new DoubleFunction(name);
            case STRING:
                return new KeyNameFunction(name);
            default:
                return new CellFunction(name);
        }
    }
}
