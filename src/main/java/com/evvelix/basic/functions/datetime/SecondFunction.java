/*
 * Exposes SECOND as a one-number builtin whose bound copy holds a spreadsheet SECOND node;
 * intValue evaluates that node and returns it as an int.
 */
package com.evvelix.basic.functions.datetime;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.formula.numeric.IntegerFormula;

/**
 * SECOND(serial): the second, 0 to 59; the spreadsheet's SECOND works it out.
 */
public class SecondFunction extends BuiltinFunction implements IntegerFormula {

    public SecondFunction() {
        super("SECOND", "N");
    }

    @Override
    protected ReferenceFormula sheet() {
        return new com.evvelix.procalc.sheet.datetime.SecondFunction(operand(0));
    }

    @Override
    public int intValue() {
        // Works only on a copy from instantiate, which holds the node.
        return value().asInt();
    }
}
