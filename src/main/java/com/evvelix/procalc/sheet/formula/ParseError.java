/*
 * Builds a readable parser message from the token chain: the offending token is the one after
 * currentToken, and each expected sequence of token kinds is spelled out through tokenImage.
 */
package com.evvelix.procalc.sheet.formula;

/**
 * A token that does not fit the formula grammar. currentToken is the last token that fitted; the
 * one that did not is currentToken.next.
 */
public class ParseError extends RuntimeException {

    public Token currentToken;
    public int[][] expectedTokenSequences;
    public String[] tokenImage;

    /**
     * Leaves every field null and the message null.
     */
    public ParseError() {
    }

    public ParseError(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
        super(message(currentToken, expectedTokenSequences, tokenImage));
        this.currentToken = currentToken;
        this.expectedTokenSequences = expectedTokenSequences;
        this.tokenImage = tokenImage;
    }

    private static String message(Token current, int[][] expected, String[] tokenImage) {
        Token next = current.next;
        StringBuilder text = new StringBuilder("Encountered \"");
        // Kind 0 has no text of its own, so the table's entry for kind 0 is printed instead.
        text.append(next.kind == 0 ? tokenImage[0] : next.image);
        text.append("\" at line ").append(next.beginLine).append(", column ").append(next.beginColumn).append('.');
        // One expected sequence takes the singular heading, two or more the plural; each sequence
        // then gets its own line, indented three spaces, with a space before each kind's text.
        text.append(expected.length == 1 ? "\nWas expecting:" : "\nWas expecting one of:");
        for (int[] sequence : expected) {
            text.append("\n   ");
            for (int kind : sequence) {
                text.append(' ').append(tokenImage[kind]);
            }
        }
        return text.toString();
    }
}
