package com.evvelix.script;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.script.strings.StringFormula;

/**
 * A node of a program's expression tree, as the commands receive their arguments: getType() is
 * the type the parser worked out for it, evaluate() works its value out on each call and
 * getText() gives that value as text. toString() gives the expression's text.
 */
public abstract class Expression implements ReferenceFormula, StringFormula {

    /**
     * Null for a call of a command that gives no value.
     */
    private final Type type;

    protected Expression(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getText() {
        return evaluate().asString();
    }
}
