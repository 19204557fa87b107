package com.evvelix.procalc.sheet.formula;

/**
 * One token read by the lexer: its kind, its text and where it stands in the input. The parser
 * links the tokens it has read through next.
 */
public class Token {

    public int kind;
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;
    public String image;
    public Token next;

    public Token() {
    }

    /**
     * Position fields stay 0 until set. With the no-arg constructor image stays null, and toString
     * then returns null.
     */
    public Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    public static Token newToken(int ofKind, String image) {
        return new Token(ofKind, image);
    }

    @Override
    public String toString() {
        return image;
    }
}
