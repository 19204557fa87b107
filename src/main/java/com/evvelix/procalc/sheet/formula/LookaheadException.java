package com.evvelix.procalc.sheet.formula;

/**
 * Thrown by the parser's token scan to end a lookahead early as a match.
 */
class LookaheadException extends Error {
}
