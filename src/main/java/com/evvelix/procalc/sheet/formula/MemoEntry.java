package com.evvelix.procalc.sheet.formula;

/**
 * A lookahead the parser has made: the token it started at, the token count it may look at, and
 * the position after which it is out of date.
 */
class MemoEntry {

    int expiry;
    Token result;
    int offset;
    MemoEntry next;
}
