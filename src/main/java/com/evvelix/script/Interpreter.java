package com.evvelix.script;

import com.evvelix.compiler.CompileException;
import com.evvelix.compiler.ExecutionException;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.formula.FunctionFormula;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Compiles a BASIC program read from a stream into its table of functions. The commands and
 * builtin functions a program may call are registered by name first, each as a prototype whose
 * instantiate() binds the arguments of one call.
 */
public class Interpreter {

    private final InputStream stream;
    /**
     * Keys are upper case, matching the names the parser has upper-cased.
     */
    private final Map<String, FunctionFormula> commands = new HashMap<String, FunctionFormula>();

    public Interpreter(InputStream is) {
        stream = is;
    }

    /**
     * The name is matched exactly, in any case; a trailing $ or # is part of it.
     */
    public void addCommand(String name, FunctionFormula command) {
        commands.put(name.toUpperCase(), command);
    }

    /**
     * Compiles the program. With collectErrors every error goes to the table's getErrors();
     * without, the first one is thrown.
     */
    public FunctionTable parse(boolean collectErrors) throws CompileException, ExecutionException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            // The loop reads until the stream reports its end. The stream is not closed here.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read failure becomes a compile error carrying the I/O message.
            throw new CompileException(e.getMessage());
        }
        // toString decodes the bytes with the platform's default charset.
        return new Parser(commands, collectErrors).parse(text.toString());
    }
}
