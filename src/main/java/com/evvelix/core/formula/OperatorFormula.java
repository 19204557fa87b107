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
     * The result of a comparison: less, equal or greater as the operands are ordered.
     */
    CellValue compare(boolean less, boolean equal, boolean greater) {
        return new CellValue(left.evaluate().ordered(right.evaluate(), less, equal, greater));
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
            // The operand needs at least the operator's own level: -(a+b) keeps its parentheses,
            // --a needs none.
            return symbol + operand(right, precedence);
        }
        // A comparison's operands are sums, so its left level is 2, not 1: (a<b)=c keeps its
        // parentheses.
        int leftLevel = Math.max(precedence, 2);
        // The right side needs one level more, except for comparisons: a-(b-c) and a/(b*c) keep
        // theirs.
        int rightLevel = precedence == 1 ? 2 : precedence + 1;
        return operand(left, leftLevel) + symbol + operand(right, rightLevel);
    }

    private static String operand(ReferenceFormula formula, int level) {
        // Anything that is not an operator counts as a single term at level 5, so it never gets
        // parentheses.
        int binds = formula instanceof OperatorFormula ? ((OperatorFormula) formula).precedence : 5;
        return binds < level ? "(" + formula + ")" : formula.toString();
    }
}
