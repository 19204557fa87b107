package com.evvelix.procalc.sheet.formula;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * The characters of the lexer's input. Every character read is kept, with its line and column,
 * so the lexer can back up and take the text of a token.
 */
public class CharSource {

    private final Reader reader;
    private final StringBuilder chars = new StringBuilder();
    private int[] lines = new int[64];
    private int[] columns = new int[64];
    /** Index of the character last handed out; -1 before the first. */
    private int position = -1;
    private int tokenBegin = -1;
    private int line;
    private int column;
    private boolean afterNewline;

    public CharSource(InputStream in, String encoding, int startLine, int startColumn)
            throws UnsupportedEncodingException {
        reader = encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding);
        line = startLine;
        // This starts one before startColumn because readChar increments before it stores, so the
        // first character gets startColumn.
        column = startColumn - 1;
    }

    /**
     * The next character, replaying backed-up ones first; the end of the input throws
     * IOException.
     */
    public char readChar() throws IOException {
        // The reader is read only at the end of the kept text. After backup the kept characters
        // are replayed with their stored line and column.
        if (position + 1 == chars.length()) {
            int c = reader.read();
            if (c < 0) {
                // beginToken cleared tokenBegin, so at end of input it is pinned to the last
                // character handed out, or -1 if none.
                if (tokenBegin == -1) {
                    tokenBegin = position;
                }
                throw new IOException("end of input");
            }
            column++;
            // The line count rises on the character after a newline, so '\n' itself keeps the line
            // it ends.
            if (afterNewline) {
                line++;
                column = 1;
            }
            afterNewline = c == '\n';
            // Both arrays double together when full, 64 then 128 and so on, so they stay indexed
            // like chars.
            if (chars.length() == lines.length) {
                lines = Arrays.copyOf(lines, lines.length * 2);
                columns = Arrays.copyOf(columns, columns.length * 2);
            }
            lines[chars.length()] = line;
            columns[chars.length()] = column;
            chars.append((char) c);
        }
        return chars.charAt(++position);
    }

    public char beginToken() throws IOException {
        tokenBegin = -1;
        char c = readChar();
        tokenBegin = position;
        return c;
    }

    public void backup(int amount) {
        // Nothing is checked here. Backing up below the first kept character makes the next
        // readChar fail in charAt.
        position -= amount;
    }

    public String getImage() {
        // The image runs from the token's first character to the last one handed out, both
        // included. Math.max covers tokenBegin -1.
        return chars.substring(Math.max(tokenBegin, 0), position + 1);
    }

    public int getBeginLine() {
        return tokenBegin < 0 ? line : lines[tokenBegin];
    }

    public int getBeginColumn() {
        return tokenBegin < 0 ? column : columns[tokenBegin];
    }

    public int getEndLine() {
        return position < 0 ? line : lines[position];
    }

    public int getEndColumn() {
        return position < 0 ? column : columns[position];
    }
}
