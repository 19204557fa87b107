package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.formula.statement.Statement;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * PRINTLINE#(channel, v): writes the value of v as text, and a line end, in UTF-8.
 */
public class PrintLineFunction extends BuiltinFunction implements Statement {

    public PrintLineFunction() {
        super("PRINTLINE#", "N?");
    }

    @Override
    public void execute() {
        try {
            // Only "\n" ends the line, on every platform. With '?', v may be of any type, and
            // text(1) gives its string form.
            OpenFunction.stream(integer(0), DataOutputStream.class)
                    .write((text(1) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw OpenFunction.failure(e);
        }
    }
}
