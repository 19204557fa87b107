/*
 * Evaluates infix input with operator precedence: values and binary operators are pushed as they
 * arrive, and stacked operators are applied when a newcomer's precedence does not exceed theirs.
 * An open bracket saves the current value and operator vectors in a StackFrame and starts fresh
 * ones; closeBracket folds the inner part into one value and pushes it onto the restored outer
 * vectors. finish applies whatever is left, and diagnostic dumps go to standard output.
 */
package com.evvelix.procalc;

import java.util.Iterator;
import java.util.Vector;

public class ExpressionStack {

    /**
     * One StackFrame per open bracket, innermost last; values and operators always refer to the
     * innermost level.
     */
    private Vector frames;
    private Vector values;
    private Vector operators;

    /**
     * Writes each value followed by the operator at the same position, so values [1, 2] with
     * operators [+] give "1+2"; operators beyond the value count are dropped.
     */
    private void appendTokens(StringBuffer s, Vector values, Vector operators) {
        int ic = 0;
        int vc = values.size();
        int oc = operators.size();
        for(int ix = 0; ix < vc; ++ix) {
            s.append(((CalcValue) values.get(ix)).toString());
            if(ic < oc) s.append(((Operator) operators.get(ic++)).getName());
        }
    }

    private void printValueStack() {
        System.out.printf("showValueStack>");
        for(int ix = 0; ix < values.size(); ++ix) {
            Object value = values.get(ix);
            System.out.printf(" %s",value.toString());
        }
        System.out.printf("\n");
    }

    private void printOperatorStack() {
        System.out.printf("showOperatorStack>");
        for(int ix = 0; ix < operators.size(); ++ix) {
            Operator operator = (Operator) operators.get(ix);
            System.out.print(operator);
        }
        System.out.printf("\n");
    }

    public int frameCount() {
        return frames.size();
    }

    public void pushOperator(BinaryOperator op) {
        System.out.println("Before Push Operator");
        printValueStack();
        printOperatorStack();
        // Using >= applies equal precedence first, which makes chains left-associative: with a and
        // b stacked and - on top, pushing another - first replaces them with a-b.
        while((!operators.isEmpty()) && (((Operator) operators.lastElement()).getPrecedence() >= op.getPrecedence())) {
            Operator item = (Operator)operators.remove(operators.size() - 1);
            if(item instanceof BinaryOperator) {
                BinaryOperator applied = (BinaryOperator) item;
                // The right operand is popped first because it is the later value; each reduction
                // needs two values, and popValue throws on an empty vector.
                CalcValue right = popValue();
                pushValue(applied.apply(popValue(), right));
            } else System.out.println("Invalid operator");
        }
        operators.add(op);
        System.out.println("After Push Operator");
        printValueStack();
        printOperatorStack();
    }

    public void pushValue(CalcValue value) {
        values.add(value);
    }

    /**
     * With closeAll, every bracket is closed first so nested parts collapse into the outer level;
     * then the remaining operators are applied from the top down.
     */
    public void finish(boolean closeAll) {
        if(closeAll) {
            while(frames.size() > 0) closeBracket();
        }
        while(!operators.isEmpty()) {
            Operator item = (Operator)operators.remove(operators.size() - 1);
            if(item instanceof BinaryOperator) {
                BinaryOperator op = (BinaryOperator) item;
                CalcValue right = popValue();
                pushValue(op.apply(popValue(), right));
            } else System.out.println("Invalid operator");
        }
    }

    public void openBracket() {
        System.out.println("Before Open Bracket");
        printValueStack();
        printOperatorStack();
        frames.add(new StackFrame(this, values, operators));
        values = new Vector();
        operators = new Vector();
        System.out.println("After Open Bracket");
        printValueStack();
        printOperatorStack();
    }

    public void closeBracket() {
        System.out.println("Before Close Bracket 1");
        printValueStack();
        printOperatorStack();
        finish(false);
        System.out.println("Before Close Bracket 2");
        printValueStack();
        printOperatorStack();
        // Takes the bracket's single result; with no open frame it goes back onto the same level,
        // so a stray close only reduces.
        CalcValue result = (CalcValue) values.remove(values.size() - 1);
        if(frames.size() > 0) {
            StackFrame frame = (StackFrame) frames.remove(frames.size() - 1);
            values = frame.getValues();
            operators = frame.getOperators();
        }
        values.add(result);
        System.out.println("After Close Bracket");
        printValueStack();
        printOperatorStack();
    }

    /**
     * Empties the current vectors in place and discards all saved frames.
     */
    public void clear() {
        frames.setSize(0);
        values.setSize(0);
        operators.setSize(0);
    }

    int valueCount() {
        return values.size();
    }

    public CalcValue popValue() {
        return (CalcValue) values.remove(values.size() - 1);
    }

    public CalcValue peekValue() {
        return (CalcValue) values.get(values.size() - 1);
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        for(Iterator i = frames.iterator(); i.hasNext(); ) {
            StackFrame frame = (StackFrame) i.next();
            appendTokens(s, frame.getValues(), frame.getOperators());
            s.append("(");
        }
        appendTokens(s, values, operators);
        return s.toString();
    }

    public ExpressionStack() {
        frames = new Vector();
        values = new Vector();
        operators = new Vector();
    }
}
