package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.core.ErrorType;
import com.evvelix.core.FormulaException;

/**
 * An operator of a program's expression: unary - and NOT, * /, + - (+ also joins texts), the
 * comparisons = <> < <= > >=, AND, OR.
 */
class Operator extends Expression {

    private final Expression left;
    private final String symbol;
    private final Expression right;

    /**
     * left is null for a unary operator.
     */
    Operator(Type type, Expression left, String symbol, Expression right) {
        super(type);
        this.left = left;
        this.symbol = symbol;
        this.right = right;
    }

    /**
     * The type of the result, or null when the operands do not fit the operator. Numbers widen
     * to the wider operand's type; a VARIANT operand is only known when the program runs.
     */
    static Type typeOf(Type left, String symbol, Type right) {
        // left is null for a unary operator, so then only the right operand counts.
        boolean logical = (left == null || left == Type.BOOLEAN || left == Type.VARIANT)
                && (right == Type.BOOLEAN || right == Type.VARIANT);
        boolean numeric = (left == null || left.isNumber() || left == Type.VARIANT)
                && (right.isNumber() || right == Type.VARIANT);
        // NOT is checked together with AND and OR, so it needs a BOOLEAN or VARIANT operand.
        if (symbol.equals("AND") || symbol.equals("OR") || symbol.equals("NOT")) {
            return logical ? Type.BOOLEAN : null;
        } else if (symbol.equals("+") && (left == Type.STRING || right == Type.STRING)) {
            // Any STRING operand makes + a join, whatever the other operand is. This test comes
            // before the numeric one, so "A" + 1 is allowed.
            return Type.STRING;
        } else if ("+-*/".contains(symbol)) {
            if (!numeric) {
                return null;
            }
            // Widening follows Type's compareTo order, so the later of the two types wins. Unary -
            // keeps its operand's type.
            return left == Type.VARIANT || right == Type.VARIANT ? Type.VARIANT
                    : left == null || left.compareTo(right) < 0 ? right : left;
        }
        // Only the comparisons are left, and they accept any two types at compile time.
        return Type.BOOLEAN;
    }

    @Override
    public CellValue evaluate() {
        if (symbol.equals("AND")) {
            // As with && and ||, the right side is evaluated only when it can change the result.
            return new CellValue(left.evaluate().asBoolean() && right.evaluate().asBoolean());
        } else if (symbol.equals("OR")) {
            return new CellValue(left.evaluate().asBoolean() || right.evaluate().asBoolean());
        }
        // For every other operator both operands are evaluated, left first.
        CellValue a = left == null ? null : left.evaluate();
        CellValue b = right.evaluate();
        if (left == null) {
            // Multiplying by a BYTE -1 keeps the operand's type.
            return symbol.equals("NOT") ? new CellValue(!b.asBoolean()) : arithmetic("*", b, new CellValue((byte) -1));
        }
        if ("+-*/".contains(symbol)) {
            return arithmetic(symbol, a, b);
        }
        // The three flags say which orderings count as true. <> sets less and greater, >= sets
        // equal and greater, and = sets only equal.
        return new CellValue(a.ordered(b, symbol.startsWith("<"), symbol.contains("="), symbol.contains(">")));
    }

    /**
     * a + - * / b in the wider of the values' types; integers divide without a fraction, and
     * dividing one by zero is an error. A value that is no number counts as the narrowest type.
     */
    static CellValue arithmetic(String symbol, CellValue a, CellValue b) {
        if (symbol.equals("+") && (a.isString() || b.isString())) {
            return new CellValue(a.asString() + b.asString());
        }
        // A value whose type is not a number counts as BYTE, so the other operand decides the
        // type.
        Type ta = Type.of(a).isNumber() ? Type.of(a) : Type.BYTE;
        Type tb = Type.of(b).isNumber() ? Type.of(b) : Type.BYTE;
        Type type = ta.compareTo(tb) < 0 ? tb : ta;
        if (type.isInteger()) {
            // Integer types are worked out in long, then narrowed by type.convert; 7 / 2 gives 3.
            long x = a.asLong();
            long y = b.asLong();
            if (symbol.equals("/") && y == 0) {
                throw new FormulaException(null, 0, ErrorType.DivideByZero, null);
            }
            // Long division truncates toward zero, so -7 / 2 gives -3.
            long r = symbol.equals("+") ? x + y : symbol.equals("-") ? x - y : symbol.equals("*") ? x * y : x / y;
            return type.convert(new CellValue(r));
        }
        double x = a.asDouble();
        double y = b.asDouble();
        // Floating division by zero is not checked: 1.0 / 0 gives Infinity and 0.0 / 0 gives NaN,
        // before the conversion.
        double r = symbol.equals("+") ? x + y : symbol.equals("-") ? x - y : symbol.equals("*") ? x * y : x / y;
        return type.convert(new CellValue(r));
    }

    @Override
    public String toString() {
        // Word operators get spaces around them, as in A AND B, but symbols do not, as in A+B.
        String operator = Character.isLetter(symbol.charAt(0)) ? " " + symbol + " " : symbol;
        // A unary operator prints before its operand, as in -X or NOT X.
        return left == null ? operator.trim() + (symbol.equals("NOT") ? " " : "") + right : left + operator + right;
    }
}
