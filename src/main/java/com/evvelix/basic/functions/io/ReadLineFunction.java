/*
 * Reads a line from a read channel byte by byte and decodes it as UTF-8.
 */
package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.script.strings.StringFormula;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * READLINE#(channel): the next line of text, without its line end, as PRINTLINE# writes it.
 */
public class ReadLineFunction extends BuiltinFunction implements StringFormula {

    public ReadLineFunction() {
        super("READLINE#", "N");
    }

    @Override
    public String getText() {
        DataInputStream in = OpenFunction.stream(integer(0), DataInputStream.class);
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int b;
            // Consumes the newline without keeping it; a carriage return before it stays in the
            // line.
            while ((b = in.read()) >= 0 && b != '\n') {
                line.write(b);
            }
            // End of file with no bytes read is the End of file error; a last line lacking a
            // newline is still returned.
            if (b < 0 && line.size() == 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw OpenFunction.failure(e);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
