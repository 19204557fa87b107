/*
 * Holds the value and operator vectors that an ExpressionStack sets aside when a bracket opens,
 * returning the same references so closeBracket can resume them.
 */
package com.evvelix.procalc;

import java.util.Vector;

class StackFrame {

    final ExpressionStack owner;
    private Vector values;
    private Vector operators;

    StackFrame(ExpressionStack owner, Vector values, Vector operators) {
        this.owner = owner;
        this.values = values;
        this.operators = operators;
    }

    Vector getValues() {
        return this.values;
    }

    Vector getOperators() {
        return this.operators;
    }

}
