package com.evvelix.core.formula;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

/**
 * An operator applied to one or two formulas.
 */
abstract class OperatorFormula implements ReferenceFormula {

    /**
     * How tightly the operator binds, as in the formula parser: 1 comparisons, 2 + and -, 3 * and
     * /, 4 negation. Other formulas are single terms.
     */
    private final int precedence;
    private final String symbol;
    final ReferenceFormula left;
    final ReferenceFormula right;

    /**
     * left is null for a prefix operator.
     */
    OperatorFormula(ReferenceFormula left, String symbol, int precedence, ReferenceFormula right) {
        this.left = left;
        this.symbol = symbol;
        this.precedence = precedence;
        this.right = right;
    }

    /**
     * The result of a comparison: less, equal or greater as the operands are ordered. Strings are
     * compared as text when either operand is one, other values as numbers; NaN is unordered, so
     * only "<>" holds for it.
     */
    CellValue compare(boolean less, boolean equal, boolean greater) {
        CellValue a = left.evaluate();
        CellValue b = right.evaluate();
        int order;
        if (a.isString() || b.isString()) {
            order = a.asString().compareTo(b.asString());
        } else {
            double x = a.asDouble();
            double y = b.asDouble();
            if (!(x < y || x >= y)) {
                return new CellValue(less && greater);
            }
            order = x < y ? -1 : (x > y ? 1 : 0);
        }
        return new CellValue(order < 0 ? less : (order > 0 ? greater : equal));
    }

    /**
     * The parser reads a comparison's operands as sums, a sum's right operand as a product, and
     * a product's right operand and a negated operand as single terms; it keeps no node for
     * parentheses. An operand that binds less tightly than that is put in parentheses, so the
     * text reads back to this same tree.
     */
    @Override
    public String toString() {
        if (left == null) {
            return symbol + operand(right, precedence);
        }
        int leftLevel = Math.max(precedence, 2);
        int rightLevel = precedence == 1 ? 2 : precedence + 1;
        return operand(left, leftLevel) + symbol + operand(right, rightLevel);
    }

    private static String operand(ReferenceFormula formula, int level) {
        int binds = formula instanceof OperatorFormula ? ((OperatorFormula) formula).precedence : 5;
        return binds < level ? "(" + formula + ")" : formula.toString();
    }
}
