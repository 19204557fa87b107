/*
 * An interface holding only a constant table; any type that implements it can read tokenImage
 * without qualifying it.
 */
package com.evvelix.procalc.sheet.formula;

/**
 * The token kinds shared by the lexer and the parser, with the text error messages use for each.
 */
public interface TokenSource {

    /**
     * Each entry's position is its token kind number, so moving an entry changes which text a kind
     * prints. Entry 0 is the end of input, 1 to 5 are whitespace, and the last seven are kinds
     * without fixed text, shown in angle brackets. Literal entries keep their double quotes.
     */
    String[] tokenImage = {
        "<EOF>", "\" \"", "\"\\t\"", "\"\\n\"", "\"\\r\"", "\"\\f\"", "\"NOT\"", "\"AND\"", "\"OR\"",
        "\"(\"", "\")\"", "\"**\"", "\"*\"", "\"/\"", "\"+\"", "\"-\"", "\"=\"", "\"<>\"", "\"<\"",
        "\"<=\"", "\">\"", "\">=\"", "\"ABS\"", "\"LOG\"", "\"LOG10\"", "\"EXP\"", "\"EXP10\"",
        "\"ACOS\"", "\"ASIN\"", "\"ATAN\"", "\"ATAN2\"", "\"COS\"", "\"SIN\"", "\"TAN\"", "\"ACOSD\"",
        "\"ASIND\"", "\"ATAND\"", "\"ATAN2D\"", "\"COSD\"", "\"SIND\"", "\"TAND\"", "\"RAND\"",
        "\"SQRT\"", "\"POW\"", "\"DATE\"", "\"TIME\"", "\"DATETIME\"", "\"YEAR\"", "\"MONTH\"",
        "\"DAY\"", "\"HOUR\"", "\"MINUTE\"", "\"SECOND\"", "\"NOW\"", "\"TODAY\"", "\"SUM\"", "\"IF\"",
        "\"CONCATENATE\"", "\"LEFT\"", "\"RIGHT\"", "\"MID\"", "\"LEN\"", "\"UPPER\"", "\"LOWER\"",
        "\"MAX\"", "\"MIN\"", "\"AVERAGE\"", "\"COUNT\"", "\"COUNTBLANK\"", "\"HLOOKUP\"",
        "\"VLOOKUP\"", "\"RRI\"", "\"FV\"", "\",\"", "\";\"", "\":\"", "<CELL>", "<BOOLEAN>",
        "<INTEGER>", "<DECIMAL>", "<EXPONENT>", "<STRING>", "<TEXT>"
    };
}
