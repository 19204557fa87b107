package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.formula.statement.Statement;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PUT#(channel, x): writes the number x in its 8 bytes, as GET# reads it back.
 */
public class PutFunction extends BuiltinFunction implements Statement {

    public PutFunction() {
        super("PUT#", "NN");
    }

    @Override
    public void execute() {
        try {
            // writeDouble stores all eight bytes of the double, high byte first, so GET# reads
            // back exactly the same number.
            OpenFunction.stream(integer(0), DataOutputStream.class).writeDouble(number(1));
        } catch (IOException e) {
            throw OpenFunction.failure(e);
        }
    }
}
