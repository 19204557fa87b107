package com.evvelix.basic.functions.io;

import com.evvelix.basic.functions.BuiltinFunction;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.formula.statement.Statement;
import com.evvelix.script.io.file.FileAccess;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * OPEN#(channel, path$, mode$): opens the file on the numbered channel, to read it (mode "R"),
 * to write it anew ("W") or to add to its end ("A"); a relative path is in the base directory.
 * A channel already open is closed first. The file functions find their channel here.
 */
public class OpenFunction extends BuiltinFunction implements Statement {

    /**
     * The open channels by number: a DataInputStream to read, a DataOutputStream to write.
     */
    private static final Map<Integer, Closeable> channels = new HashMap<Integer, Closeable>();

    public OpenFunction() {
        super("OPEN#", "NSS");
    }

    @Override
    public void execute() {
        int channel = integer(0);
        File file = FileAccess.getFile(text(1));
        String mode = text(2);
        try {
            // The channel is closed before the mode is checked, so even a bad mode leaves it
            // closed. Closing also flushes a writer.
            close(channel);
            // Modes match ignoring case, so "r", "w" and "a" work too.
            if (mode.equalsIgnoreCase("R")) {
                // A missing file makes FileInputStream throw, and that becomes an evaluation error
                // below.
                channels.put(channel, new DataInputStream(new BufferedInputStream(
                        new FileInputStream(file))));
            } else if (mode.equalsIgnoreCase("W") || mode.equalsIgnoreCase("A")) {
                // true appends for "A". "W" empties or creates the file. Buffered bytes reach the
                // file only on a flush or close.
                channels.put(channel, new DataOutputStream(new BufferedOutputStream(
                        new FileOutputStream(file, mode.equalsIgnoreCase("A")))));
            } else {
                throw new EvaluationException(null, 0, "Invalid file mode " + mode);
            }
        } catch (IOException e) {
            throw failure(e);
        }
    }

    static void close(int channel) throws IOException {
        // The channel is taken out with remove, not get, so it is free again even when close
        // throws.
        Closeable stream = channels.remove(channel);
        if (stream != null) {
            stream.close();
        }
    }

    /**
     * The stream of a channel open to read (a DataInputStream) or to write (a DataOutputStream).
     */
    static <T> T stream(int channel, Class<T> kind) {
        Closeable stream = channels.get(channel);
        // isInstance is false for null, so a channel never opened gets the same error as one open
        // the other way.
        if (!kind.isInstance(stream)) {
            throw new EvaluationException(null, 0, "Channel " + channel + " is not open for "
                    + (kind == DataInputStream.class ? "reading" : "writing"));
        }
        return kind.cast(stream);
    }

    static EvaluationException failure(IOException e) {
        // End of file gets a fixed text because the EOFException thrown by READLINE# carries no
        // message.
        return new EvaluationException(null, 0,
                e instanceof EOFException ? "End of file" : e.getMessage());
    }
}
