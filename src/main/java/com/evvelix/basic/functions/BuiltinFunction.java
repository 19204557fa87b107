package com.evvelix.basic.functions;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.validation.ArgumentChecker;

/**
 * What the builtins share: the registered instance is a prototype, and instantiate checks a
 * call's arguments and returns a copy bound to them. Each subclass implements the one result kind
 * of its value. Where the spreadsheet already works the value out, sheet() gives its node.
 */
public abstract class BuiltinFunction implements FunctionFormula, Cloneable {

    private final String name;
    /**
     * One letter an argument: N a number, S a string, ? a value of any type.
     */
    private final String types;
    private Formula[] args;
    private ReferenceFormula value;

    protected BuiltinFunction(String name, String types) {
        this.name = name;
        this.types = types;
    }

    @Override
    public FunctionFormula instantiate(Formula[] args) {
        // The count is checked first, so the loop never indexes past the call's arguments. A '?'
        // position gets no type check.
        ArgumentChecker.checkCount(types.length(), args);
        for (int i = 0; i < types.length(); i++) {
            if (types.charAt(i) == 'N') {
                ArgumentChecker.checkNumber(i, args);
            } else if (types.charAt(i) == 'S') {
                ArgumentChecker.checkString(i, args);
            }
        }
        try {
            // The copy is shallow and shares name and types with the prototype. The prototype
            // itself is never bound, so one registered instance serves every call.
            BuiltinFunction function = (BuiltinFunction) clone();
            function.args = args;
            // This runs after args is set because sheet() reads the operands. It stays null for
            // builtins that work the value out themselves.
            function.value = function.sheet();
            return function;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The spreadsheet node that works the value out, built once a call; null where the builtin
     * works it out itself.
     */
    protected ReferenceFormula sheet() {
        return null;
    }

    protected CellValue value() {
        // Only for builtins whose sheet() gives a node; on the others value is null.
        return value.evaluate();
    }

    /**
     * The program's expressions are cell-valued formulas, so the sheet's nodes take them.
     */
    protected ReferenceFormula operand(int index) {
        return (ReferenceFormula) args[index];
    }

    protected double number(int index) {
        return FormulaUtils.doubleValue(args[index]);
    }

    protected int integer(int index) {
        return FormulaUtils.intValue(args[index]);
    }

    protected String text(int index) {
        return FormulaUtils.stringValue(args[index]);
    }

    @Override
    public String toString() {
        return FormulaUtils.formatCall(name, args);
    }
}
