package com.evvelix.core;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.core.value.NumericValue;
import com.evvelix.engine.logic.BooleanFormula;
import com.evvelix.formula.numeric.IntegerFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * Evaluates the arguments of program commands, each time a value is asked for, and writes calls
 * as text. The several names of one conversion are the names the commands use.
 */
public class FormulaUtils {

    /**
     * The value of a formula of any result kind; null for a null formula.
     */
    public static CellValue cellValue(Formula formula) {
        // Order matters: a formula of several kinds is read as the first that matches,
        // ReferenceFormula first.
        if (formula instanceof ReferenceFormula) {
            return ((ReferenceFormula) formula).evaluate();
        } else if (formula instanceof StringFormula) {
            return new CellValue(((StringFormula) formula).getText());
        } else if (formula instanceof BooleanFormula) {
            return new CellValue(((BooleanFormula) formula).evaluateBoolean());
        } else if (formula instanceof IntegerFormula) {
            return new CellValue(((IntegerFormula) formula).intValue());
        } else if (formula instanceof NumericValue) {
            return new CellValue(((NumericValue) formula).evaluate());
        }
        // Any other formula gives an EMPTY value, read as 0 or ""; only null gives null, so
        // intValue, doubleValue and booleanValue need a non-null formula.
        return formula == null ? null : new CellValue();
    }

    /**
     * A fraction is truncated toward zero.
     */
    public static int intValue(Formula formula) {
        // 7.9 gives 7 and −7.9 gives −7; a STRING argument gives 0, since NaN casts to 0.
        return cellValue(formula).asInt();
    }

    public static int evalInt(Formula formula) {
        return intValue(formula);
    }

    public static int getInt(Formula formula) {
        return intValue(formula);
    }

    public static double doubleValue(Formula formula) {
        return cellValue(formula).asDouble();
    }

    public static float floatValue(Formula formula) {
        // This goes through double, so an int above 2^24 may lose its last digits.
        return (float) doubleValue(formula);
    }

    public static boolean booleanValue(Formula formula) {
        // "yes" and "1" held as strings give false; any non-zero number gives true.
        return cellValue(formula).asBoolean();
    }

    /**
     * The value as text: numbers and booleans give theirs; null for a null formula.
     */
    public static String stringValue(Formula formula) {
        // INTEGER 2 gives "2", but DOUBLE 2 gives "2.0".
        return formula == null ? null : cellValue(formula).asString();
    }

    public static String evalString(Formula formula) {
        return stringValue(formula);
    }

    public static String getString(Formula formula) {
        return stringValue(formula);
    }

    /**
     * The array an argument names, or null when it names none.
     */
    public static ArrayVariable arrayValue(Formula formula) {
        // Nothing is evaluated: only a formula that is itself an ArrayVariable counts.
        return formula instanceof ArrayVariable ? (ArrayVariable) formula : null;
    }

    public static ArrayVariable evalList(Formula formula) {
        return arrayValue(formula);
    }

    /**
     * A call as text, NAME(a,b); NAME() when it has no arguments.
     */
    public static String toString(String name, Formula[] arguments) {
        // There are no spaces: MID$ with s, 2, 3 gives "MID$(s,2,3)", and null arguments give
        // "MID$()".
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; arguments != null && i < arguments.length; i++) {
            text.append(i > 0 ? "," : "").append(arguments[i]);
        }
        return text.append(')').toString();
    }

    public static String describe(String name, Formula[] arguments) {
        return toString(name, arguments);
    }

    public static String formatCall(String name, Formula[] arguments) {
        return toString(name, arguments);
    }

    public static String format(String name, Formula[] arguments) {
        return toString(name, arguments);
    }

    public static String functionCall(String name, Formula[] arguments) {
        return toString(name, arguments);
    }
}
