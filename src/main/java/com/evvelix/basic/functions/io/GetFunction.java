/*
 * Reads from a read channel the number PUT# wrote, as 8 bytes.
 */
package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.core.value.NumericValue;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * GET#(channel): the next number, as PUT# writes it.
 */
public class GetFunction extends BuiltinFunction implements NumericValue {

    public GetFunction() {
        super("GET#", "N");
    }

    @Override
    public double evaluate() {
        try {
            // Fails if the channel is not open to read; at end of file the EOFException from
            // readDouble becomes the End of file error.
            return OpenFunction.stream(integer(0), DataInputStream.class).readDouble();
        } catch (IOException e) {
            throw OpenFunction.failure(e);
        }
    }
}
