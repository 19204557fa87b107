package com.evvelix.formula.validation;

import com.evvelix.core.Formula;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.script.Expression;
import com.evvelix.script.Type;
import com.evvelix.script.Value;

/**
 * Checks the arguments of a program command when its call is compiled, by their number and by
 * the types the parser gave them. A VARIANT argument passes every type check, its value being
 * known only when the program runs. Arguments may be null for a call without any.
 */
public class ArgumentChecker {

    public static void checkCount(int count, Formula[] arguments) {
        // Null counts as zero arguments, so checkCount(0, null) passes.
        if ((arguments == null ? 0 : arguments.length) != count) {
            throw new ArgumentCountException();
        }
    }

    public static void expectCount(int count, Formula[] arguments) {
        checkCount(count, arguments);
    }

    public static void checkMinCount(int count, Formula[] arguments) {
        // Unlike checkCount, a null array throws here even when count is 0.
        if (arguments == null || arguments.length < count) {
            throw new ArgumentRangeException();
        }
    }

    public static void checkMinimumCount(int count, Formula[] arguments) {
        checkMinCount(count, arguments);
    }

    public static void checkMaxCount(int count, Formula[] arguments) {
        // A null array passes any maximum.
        if (arguments != null && arguments.length > count) {
            throw new ArgumentRangeException();
        }
    }

    /**
     * Any numeric type; the command widens it as it needs.
     */
    public static void checkNumber(int index, Formula[] arguments) {
        Type type = typeOf(index, arguments);
        expect(type.isNumber() || type == Type.VARIANT);
    }

    /**
     * Any numeric type passes, integers included, since this only delegates to checkNumber.
     */
    public static void checkFloat(int index, Formula[] arguments) {
        checkNumber(index, arguments);
    }

    public static void checkDouble(int index, Formula[] arguments) {
        checkNumber(index, arguments);
    }

    /**
     * BYTE, SHORT, INTEGER or LONG.
     */
    public static void checkInteger(int index, Formula[] arguments) {
        Type type = typeOf(index, arguments);
        expect(type.isInteger() || type == Type.VARIANT);
    }

    public static void checkIntegerExpression(int index, Formula[] arguments) {
        checkInteger(index, arguments);
    }

    public static void checkBoolean(int index, Formula[] arguments) {
        Type type = typeOf(index, arguments);
        expect(type == Type.BOOLEAN || type == Type.VARIANT);
    }

    /**
     * A text, or an array of texts.
     */
    public static void checkString(int index, Formula[] arguments) {
        Type type = typeOf(index, arguments);
        expect(type == Type.STRING || type == Type.VARIANT);
    }

    /**
     * The argument exists and is a text.
     */
    public static void checkText(int index, Formula[] arguments) {
        checkString(index, arguments);
    }

    /**
     * A variable or an array, which the command may set.
     */
    public static void checkReference(int index, Formula[] arguments) {
        typeOf(index, arguments);
        // typeOf runs first, so a missing argument reports a count error and a non-expression
        // reports a type error before the reference check.
        if (!(arguments[index] instanceof Value)) {
            throw new InvalidReferenceException();
        }
    }

    public static void checkArray(int index, Formula[] arguments) {
        typeOf(index, arguments);
        // Only the instance is tested, so a VARIANT argument does not pass here.
        expect(arguments[index] instanceof ArrayVariable);
    }

    public static void checkList(int index, Formula[] arguments) {
        checkArray(index, arguments);
    }

    /**
     * An index past the end throws ArgumentCountException rather than a type error; an argument
     * that is not an Expression throws ArgumentTypeException.
     */
    private static Type typeOf(int index, Formula[] arguments) {
        if (arguments == null || index >= arguments.length) {
            throw new ArgumentCountException();
        }
        expect(arguments[index] instanceof Expression);
        return ((Expression) arguments[index]).getType();
    }

    private static void expect(boolean fits) {
        if (!fits) {
            throw new ArgumentTypeException();
        }
    }
}
