package com.evvelix.procalc.sheet.formula;

/**
 * A character that starts no token. The message reads "Lexical error at line N, column M. ...";
 * the parser takes the position from it.
 */
public class TokenError extends Error {

    public TokenError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
            String errorAfter, char curChar, int reason) {
        // curChar is shown quoted with its numeric code; at end of input "<EOF>" replaces both.
        super("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
                + (eofSeen ? "<EOF> " : "\"" + escape(String.valueOf(curChar)) + "\" (" + (int) curChar + "), ")
                + "after : \"" + escape(errorAfter) + "\"");
    }

    private static String escape(String text) {
        // Backslashes are escaped first so those added for quotes and control characters are not
        // doubled.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\t", "\\t");
    }
}
