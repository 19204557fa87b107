package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.formula.statement.Statement;

import java.io.IOException;

/**
 * CLOSE#(channel): closes the file open on the channel, writing out what is still buffered.
 */
public class CloseFunction extends BuiltinFunction implements Statement {

    public CloseFunction() {
        super("CLOSE#", "N");
    }

    @Override
    public void execute() {
        try {
            // Closing a channel that is not open does nothing. Closing a writer flushes its
            // buffered bytes to the file first.
            OpenFunction.close(integer(0));
        } catch (IOException e) {
            throw OpenFunction.failure(e);
        }
    }
}
