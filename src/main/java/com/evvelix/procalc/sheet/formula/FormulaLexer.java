/*
 * Splits formula text read from a CharSource into Tokens, one per nextToken call. nextToken skips
 * blank characters and marks where a token starts, then scanTokenStart dispatches on the first
 * character. Single-character operators are accepted at once. Keyword prefixes walk the chain from
 * lexByChar through matchKeywordChunk9, which narrows two 64-bit sets of candidate kinds one
 * character at a time. When no candidate survives, or a keyword could run on, control passes to
 * runStateMachine, a set-of-states automaton that keeps the longest match. All of these share
 * currentChar, tokenKind and tokenLength as scratch state, and each returns how many characters it
 * has read, so nextToken can back the source up to the end of the match.
 */
package com.evvelix.procalc.sheet.formula;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Every nextToken call overwrites the instance's scratch fields and its visited and stack arrays,
 * so calls on one instance must not overlap.
 */
public class FormulaLexer implements TokenSource {
  /**
   * Used only for characters at or above 128. The word is picked by (currentChar & 0xff) >> 6 and
   * the bit by currentChar & 63. Words 2 and 3 are all ones and words 0 and 1 are zero, so the
   * test depends only on whether the low byte is 128 or more.
   */
  static final long[] charClassMasks = {0L, 0L, -1L, -1L};

  /**
   * Flat list of automaton state numbers. pushRange and addRange push an inclusive slice of it so
   * that several states are entered together. For example, addRange(0, 4) pushes states 60, 61,
   * 62, 67 and 68, and addRange(9, 11) pushes 17, 18 and 20.
   */
  static final int[] ruleSymbols = {60, 61, 62, 67, 68, 50, 55, 42, 48, 17, 18, 20, 17, 18, 22, 20,
      26, 27, 30, 55, 56, 57, 50, 54, 55, 56, 57, 14, 15, 19, 21, 23, 28, 29, 31, 65, 66, 69, 70,
      26, 27};

  /**
   * Indexed by token kind. A non-null entry is the fixed image buildToken gives the token; null
   * means the image is taken from the source text. Index 0 is the kind nextToken uses at end of
   * input. For example, kind 19 gets "<=", kind 73 gets "," and kind 75 gets ":".
   */
  public static final String symbolNames[] = {"", null, null, null, null, null, null, null, null, "(", ")", "**", "*", "/", "+",
      "-", "=", "<>", "<", "<=", ">", ">=", null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, ",", ";", ":", null, null, null, null, null, null, null};

  public static final String stateNames[] = {"DEFAULT"};

  /**
   * nextToken returns a token only when bit (kind & 63) of word (kind >> 6) is set here. -63L has
   * every bit set except bits 1 to 5, so kinds 1 to 5 are matched and then dropped. 458751L is
   * 0x6FFFF, which covers kinds 64 to 79, 81 and 82.
   */
  static final long[] acceptMasks = {-63L, 458751L};

  static final long[] followMasks = {62L, 0L};

  /**
   * Holds the last character read from the source. Every scan method reads into it and switches on
   * it, so once a scan returns it holds the last character consumed, which the error path in
   * nextToken reports.
   */
  protected char currentChar;
  /**
   * Next write index into stack during a runStateMachine pass; its base alternates between 0 and
   * 71.
   */
  int stackSize;
  /**
   * Pass counter that visited entries are compared against. It is bumped once per pass, so no
   * state is pushed twice in one pass.
   */
  int generation;
  /**
   * Zero-based index of the last character of the best match so far, so the match spans
   * tokenLength + 1 characters.
   */
  int tokenLength;
  /**
   * Best kind matched so far. nextToken sets it to Integer.MAX_VALUE beforehand, and that value
   * afterwards means nothing matched.
   */
  int tokenKind;

  public PrintStream output = System.out;

  protected CharSource source;

  public FormulaLexer(final CharSource source) {
    this.source = source;
  }

  /**
   * Records a finished match that ends at character index length and returns length + 1, the
   * number of characters read. Nothing further is read, so no longer match is tried. For example,
   * accept(0, 9) after "(" returns 1.
   */
  private int accept(final int length, final int kind) {
    tokenKind = kind;
    tokenLength = length;
    return length + 1;
  }

  /**
   * Records a match ending at index length, then reads one more character and resumes the
   * automaton in the given state at offset length + 1, so any longer match the automaton finds
   * replaces this one. If the read fails at end of input, the recorded match stands and length + 1
   * is returned.
   */
  private int acceptAndRead(final int length, final int kind, final int state) {
    tokenKind = kind;
    tokenLength = length;
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      return length + 1;
    }
    return runStateMachine(state, length + 1);
  }

  /**
   * Hands control from the keyword chain to the automaton. stepState turns the surviving candidate
   * bits at position state into a starting automaton state, or -1. state + 1 is the index of
   * currentChar, the character the keyword chain could not extend, and the automaton processes it
   * first.
   */
  private final int advanceState(final int state, final long activeLo, final long activeHi) {
    return runStateMachine(stepState(state, activeLo, activeHi), state + 1);
  }

  /**
   * Maps a position and its remaining candidate bits to an automaton state (2, 6, 57 or 71), or to
   * -1 when no mask hits. runStateMachine(-1, n) pushes nothing in its first pass and so returns n
   * + 1 at once. For example, "<" followed by a letter reaches runStateMachine(-1, 1) and returns
   * 2.
   */
  private final int stepState(int state, long activeLo, long activeHi) {
    // -1 is the no-state result; it stays when none of the masks below hits the candidates.
    int next = -1;
    switch (state) {
      case 0:
        if ((0x40210200000000L & activeLo) != 0L) {
          return 2;
        }
        if ((0x100L & activeHi) != 0L) {
          return 6;
        }
        if ((~0x402102003ffe3fL & activeLo) != 0L || (0xffL & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 1:
        if ((~0x3ffe3fL & activeLo) != 0L || (0x1ffL & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 2:
        if ((0xfeffffffffc000c0L & activeLo) != 0L || (0xffL & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 3:
        if ((0x5000000L & activeLo) != 0L) {
          // Records kind 76 as ending at index 3 unless a match ending at index 3 is already
          // recorded, which keeps a keyword found there. Either way, scanning continues in state
          // 57.
          if (tokenLength != 3) {
            tokenKind = 76;
            tokenLength = 3;
          }
          return 57;
        }
        if ((0xce5df7fc78000000L & activeLo) != 0L || (0x7cL & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 4:
        if ((0x2045000000L & activeLo) != 0L) {
          return 57;
        }
        if ((0xca59401c00000000L & activeLo) != 0L || (0x7cL & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 5:
        if ((0x218400000000000L & activeLo) != 0L || (0x74L & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 6:
        if ((0x200400000000000L & activeLo) != 0L || (0x74L & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 7:
        if ((0x200400000000000L & activeLo) != 0L || (0x10L & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 8:
        if ((0x200000000000000L & activeLo) != 0L || (0x10L & activeHi) != 0L) {
          next = 71;
        }
        break;
      case 9:
        if ((0x200000000000000L & activeLo) != 0L || (0x10L & activeHi) != 0L) {
          next = 71;
        }
        break;
    }
    return next;
  }

  /**
   * Reads the character at index 1. For the kinds still set in activeLo and activeHi, it either
   * accepts a two-character operator or passes the letter to matchKeywordChunk1 along with the
   * kinds whose spelling continues with it. Bit k of activeLo stands for kind k and bit k of
   * activeHi for kind 64 + k. For example, 0x800L is bit 11 and is accepted as kind 11 ("**"), and
   * 0x100L in activeHi is accepted as kind 72.
   */
  private int lexByChar(long activeLo, long activeHi) {
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      // The state result is discarded. Returning 1 reports that only the first character was read,
      // so whatever kind scanTokenStart recorded for it stands.
      stepState(0, activeLo, activeHi);
      return 1;
    }
    switch (currentChar) {
      case 42:
        if ((0x800L & activeLo) != 0L) {
          return accept(1, 11);
        }
        break;
      // For "<=", scanTokenStart records kind 18 and passes 655360L, which has bits 17 and 19. "="
      // hits bit 19, and accept(1, 19) returns 2, so the token spans indexes 0 and 1 with the
      // image "<=".
      case 61:
        if ((0x80000L & activeLo) != 0L) {
          return accept(1, 19);
        }
        if ((0x200000L & activeLo) != 0L) {
          return accept(1, 21);
        }
        break;
      // The same "<" start with bit 17 gives kind 17, "<>". After ">", the mask passed is
      // 2097152L, bit 21 only, so ">=" ends at the case above.
      case 62:
        if ((0x20000L & activeLo) != 0L) {
          return accept(1, 17);
        }
        break;
      // Upper- and lower-case forms share each case, so keyword spellings match without regard to
      // case.
      case 65:
      case 97:
        // The second argument lists the low-word kinds whose spelling continues with this letter
        // and the fourth the high-word kinds. matchKeywordChunk1 ANDs them with the active bits.
        return matchKeywordChunk1(activeLo, 654218008461312L, activeHi, 0b1L);
      case 66:
      case 98:
        return matchKeywordChunk1(activeLo, 4194304L, activeHi, 0L);
      case 67:
      case 99:
        return matchKeywordChunk1(activeLo, 17314086912L, activeHi, 0L);
      case 69:
      case 101:
        return matchKeywordChunk1(activeLo, 2598717722481131520L, activeHi, 0L);
      case 70:
      case 102:
        if ((0x100000000000000L & activeLo) != 0L) {
          // Kind 56 is complete at index 1, but reading goes on in state 71 so that a longer match
          // by another rule can replace it.
          return acceptAndRead(1, 56, 71);
        }
        break;
      case 73:
      case 105:
        return matchKeywordChunk1(activeLo, 1731669795146825728L, activeHi, 0b10L);
      case 76:
      case 108:
        return matchKeywordChunk1(activeLo, 0L, activeHi, 0b1100000L);
      case 78:
      case 110:
        return matchKeywordChunk1(activeLo, 128L, activeHi, 0L);
      case 79:
      case 111:
        return matchKeywordChunk1(activeLo, -9050818802987564992L, activeHi, 0b11000L);
      case 80:
      case 112:
        return matchKeywordChunk1(activeLo, 4611686018427387904L, activeHi, 0L);
      case 81:
      case 113:
        return matchKeywordChunk1(activeLo, 4398046511104L, activeHi, 0L);
      case 82:
      case 114:
        if ((0x100L & activeLo) != 0L) {
          return acceptAndRead(1, 8, 71);
        }
        // When kind 8 is not a candidate, the letter may still continue the high-word kind at bit
        // 7.
        return matchKeywordChunk1(activeLo, 0L, activeHi, 128L);
      case 83:
      case 115:
        return matchKeywordChunk1(activeLo, 34628173824L, activeHi, 0L);
      case 84:
      case 116:
        return matchKeywordChunk1(activeLo, 207769042944L, activeHi, 0L);
      case 85:
      case 117:
        return matchKeywordChunk1(activeLo, 36028797018963968L, activeHi, 0L);
      case 86:
      case 118:
        if ((0x100L & activeHi) != 0L) {
          return acceptAndRead(1, 72, 71);
        }
        return matchKeywordChunk1(activeLo, 0L, activeHi, 0b100L);
      case 88:
      case 120:
        return matchKeywordChunk1(activeLo, 100663296L, activeHi, 0L);
    }
    // The character extends no keyword or operator, so the automaton takes over from position 0
    // with the unnarrowed bits.
    return advanceState(0, activeLo, activeHi);
  }

  /**
   * Handles the character at index 2. It keeps only the candidates that are both active and listed
   * in lo and hi for the letter at index 1, reads the next character, and then accepts, records,
   * or moves on to matchKeywordChunk2. With no candidates left it falls back to the automaton at
   * position 0 with the bits it was given, because the letter at index 1 extended no keyword.
   */
  private int matchKeywordChunk1(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(0, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      // The state result is discarded; the call can matter only through a kind and length it
      // records. The return of 2 is the number of characters read before end of input.
      stepState(1, activeLowerBits, activeUpperBits);
      return 2;
    }
    switch (currentChar) {
      case 65:
      case 97:
        return matchKeywordChunk2(activeLowerBits, 140945257398272L, activeUpperBits, 0L);
      case 67:
      case 99:
        return matchKeywordChunk2(activeLowerBits, 4503599627370496L, activeUpperBits, 0L);
      case 68:
      case 100:
        if ((0x80L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 7, 71);
        } else if ((0x1000000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 60, 71);
        }
        return matchKeywordChunk2(activeLowerBits, 18014398509481984L, activeUpperBits, 0L);
      case 69:
      case 101:
        return matchKeywordChunk2(activeLowerBits, 0L, activeUpperBits, 0b100L);
      case 70:
      case 102:
        return matchKeywordChunk2(activeLowerBits, 288230376151711744L, activeUpperBits, 0L);
      case 71:
      case 103:
        // Kind 23 is complete at index 2 and is recorded without returning, so a longer keyword or
        // automaton match can still replace it. If neither appears, nextToken backs up to index 2
        // and returns kind 23.
        if ((0x800000L & activeLowerBits) != 0L) {
          tokenKind = 23;
          tokenLength = 2;
        }
        return matchKeywordChunk2(activeLowerBits, 576460752320200704L, activeUpperBits, 0L);
      case 73:
      case 105:
        if ((0x80L & activeUpperBits) != 0L) {
          return acceptAndRead(2, 71, 71);
        }
        return matchKeywordChunk2(activeLowerBits, 34628173824L, activeUpperBits, 0L);
      case 77:
      case 109:
        if ((0x80000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 55, 71);
        }
        return matchKeywordChunk2(activeLowerBits, 35184372088832L, activeUpperBits, 0L);
      case 78:
      case 110:
        // The else-if order records at most one complete kind here. Kind 61 is accepted outright
        // and continues only through the automaton, not the keyword chain.
        if ((0x100000000L & activeLowerBits) != 0L) {
          tokenKind = 32;
          tokenLength = 2;
        } else if ((0x200000000L & activeLowerBits) != 0L) {
          tokenKind = 33;
          tokenLength = 2;
        } else if ((0x2000000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 61, 71);
        } else if ((0b10L & activeUpperBits) != 0L) {
          tokenKind = 65;
          tokenLength = 2;
        }
        return matchKeywordChunk2(activeLowerBits, 146652311156948992L, activeUpperBits, 0L);
      case 79:
      case 111:
        return matchKeywordChunk2(activeLowerBits, 17314086912L, activeUpperBits, 0b1100000L);
      case 80:
      case 112:
        if ((0x2000000L & activeLowerBits) != 0L) {
          tokenKind = 25;
          tokenLength = 2;
        }
        return matchKeywordChunk2(activeLowerBits, 4611686018494496768L, activeUpperBits, 0L);
      case 82:
      case 114:
        return matchKeywordChunk2(activeLowerBits, 4398046511104L, activeUpperBits, 0L);
      case 83:
      case 115:
        if ((0x400000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 22, 71);
        } else if ((0x80000000L & activeLowerBits) != 0L) {
          tokenKind = 31;
          tokenLength = 2;
        }
        return matchKeywordChunk2(activeLowerBits, 274877906944L, activeUpperBits, 0L);
      case 84:
      case 116:
        if ((0x40L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 6, 71);
        }
        return matchKeywordChunk2(activeLowerBits, 87960930222080L, activeUpperBits, 0L);
      case 85:
      case 117:
        return matchKeywordChunk2(activeLowerBits, 1125899906842624L, activeUpperBits, 0b11000L);
      case 87:
      case 119:
        if ((0x80000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 43, 71);
        } else if ((0x20000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 53, 71);
        }
        return matchKeywordChunk2(activeLowerBits, Long.MIN_VALUE, activeUpperBits, 0L);
      case 88:
      case 120:
        // Bit 0 of the high word is kind 64.
        if ((0b1L & activeUpperBits) != 0L) {
          return acceptAndRead(2, 64, 71);
        }
        break;
      case 89:
      case 121:
        if ((0x2000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(2, 49, 71);
        }
        break;
    }
    // None of the branches above returned, so the automaton resumes at position 1 with the
    // narrowed bits.
    return advanceState(1, activeLowerBits, activeUpperBits);
  }

  /**
   * Same pattern one position deeper. It keeps the candidates listed for the letter at index 2,
   * reads index 3, and then accepts, records or continues with matchKeywordChunk3. On an empty set
   * it falls back to the automaton at position 1 with the bits it received.
   */
  private int matchKeywordChunk2(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(1, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      // The state result is discarded. The return of 3 is the number of characters read before end
      // of input.
      stepState(2, activeLowerBits, activeUpperBits);
      return 3;
    }
    switch (currentChar) {
      case 65:
      case 97:
        return matchKeywordChunk3(activeLowerBits, 18014398509481984L, activeUpperBits, 0L);
      case 67:
      case 99:
        return matchKeywordChunk3(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
      case 68:
      case 100:
        // Up to four kinds share this prefix, and the first one still active is accepted; each
        // continues in state 71 in case a longer match follows.
        if ((0x4000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 38, 71);
        } else if ((0x8000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 39, 71);
        } else if ((0x10000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 40, 71);
        } else if ((0x20000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 41, 71);
        }
        break;
      case 69:
      case 101:
        // Kind 44 is recorded as ending at index 3, while kind 45 is accepted outright and stops
        // the keyword chain.
        if ((0x100000000000L & activeLowerBits) != 0L) {
          tokenKind = 44;
          tokenLength = 3;
        } else if ((0x200000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 45, 71);
        }
        return matchKeywordChunk3(activeLowerBits, -4611615649683210240L, activeUpperBits, 0L);
      case 72:
      case 104:
        return matchKeywordChunk3(activeLowerBits, 576460752303423488L, activeUpperBits, 0L);
      case 78:
      case 110:
        if ((0x10000000L & activeLowerBits) != 0L) {
          tokenKind = 28;
          tokenLength = 3;
        } else if ((0x20000000L & activeLowerBits) != 0L) {
          tokenKind = 29;
          tokenLength = 3;
        }
        return matchKeywordChunk3(activeLowerBits, 241591910400L, activeUpperBits, 0b11000L);
      case 79:
      case 111:
        return matchKeywordChunk3(activeLowerBits, 4503599627370496L, activeUpperBits, 0b1100000L);
      case 82:
      case 114:
        if ((0x800000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 47, 71);
        } else if ((0x4000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 50, 71);
        }
        return matchKeywordChunk3(activeLowerBits, 0L, activeUpperBits, 0b100L);
      case 83:
      case 115:
        if ((0x8000000L & activeLowerBits) != 0L) {
          tokenKind = 27;
          tokenLength = 3;
        }
        return matchKeywordChunk3(activeLowerBits, 17179869184L, activeUpperBits, 0L);
      case 84:
      case 116:
        if ((0x40000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 42, 71);
        } else if ((0x400000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(3, 58, 71);
        }
        return matchKeywordChunk3(activeLowerBits, 281474976710656L, activeUpperBits, 0L);
      case 85:
      case 117:
        return matchKeywordChunk3(activeLowerBits, 2251799813685248L, activeUpperBits, 0L);
      case '1':
        return matchKeywordChunk3(activeLowerBits, 83886080L, activeUpperBits, 0L);
    }
    return advanceState(2, activeLowerBits, activeUpperBits);
  }

  /**
   * Dispatches on the character at index 0. Single-character operators accept at once. "*", "<"
   * and ">" record their one-character kind before lexByChar looks for a two-character form. A
   * letter passes the set of kinds whose spelling starts with it. Any other character starts the
   * automaton in state 3 at offset 0.
   */
  private int scanTokenStart() {
    switch (currentChar) {
      case 40:
        return accept(0, 9);
      case 41:
        return accept(0, 10);
      case 42:
        // Recording kind 12 first means a lone "*" survives with tokenLength 0 when the next
        // character is not "*". lexByChar gets only bit 11, the "**" kind.
        tokenKind = 12;
        return lexByChar(0b0000100000000000L, 0b0L);
      case 43:
        return accept(0, 14);
      case 44:
        return accept(0, 73);
      case 45:
        return accept(0, 15);
      case 47:
        return accept(0, 13);
      case 58:
        return accept(0, 75);
      case 59:
        return accept(0, 74);
      case 60:
        tokenKind = 18;
        return lexByChar(655360L, 0b0L);
      case 61:
        return accept(0, 16);
      case 62:
        tokenKind = 20;
        return lexByChar(2097152L, 0b0L);
      case 65:
      case 97:
        return lexByChar(259715498112L, 0b100L);
      case 67:
      case 99:
        return lexByChar(144115465101246464L, 0b11000L);
      case 68:
      case 100:
        return lexByChar(650910883643392L, 0b0L);
      case 69:
      case 101:
        return lexByChar(100663296L, 0b0L);
      case 70:
      case 102:
        return lexByChar(0L, 0b100000000L);
      case 72:
      case 104:
        return lexByChar(1125899906842624L, 0b100000L);
      case 73:
      case 105:
        return lexByChar(72057594037927936L, 0b0L);
      case 76:
      case 108:
        return lexByChar(-6629298651464204288L, 0b0L);
      case 77:
      case 109:
        return lexByChar(1155454779397242880L, 0b11L);
      case 78:
      case 110:
        return lexByChar(9007199254741056L, 0b0L);
      case 79:
      case 111:
        return lexByChar(256L, 0b0L);
      case 80:
      case 112:
        return lexByChar(8796093022208L, 0b0L);
      case 82:
      case 114:
        return lexByChar(576462951326679040L, 0b10000000L);
      case 83:
      case 115:
        return lexByChar(40537348743626752L, 0b0L);
      case 84:
      case 116:
        return lexByChar(18050690983133184L, 0b0L);
      case 85:
      case 117:
        return lexByChar(4611686018427387904L, 0b0L);
      case 86:
      case 118:
        return lexByChar(0L, 0b1000000L);
      case 89:
      case 121:
        return lexByChar(140737488355328L, 0b0L);
    }
    // With tokenKind still at its sentinel, the automaton alone decides whether this character
    // begins a token.
    return runStateMachine(3, 0);
  }

  /**
   * Handles index 4. The structure matches the earlier chunks, but two kinds here continue in
   * state 57 rather than 71, so only that state's rules can extend them.
   */
  private int matchKeywordChunk3(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(2, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      // stepState(3, ...) may record kind 76 ending at index 3 as a side effect. Its return value
      // is unused, and 4 is the number of characters read.
      stepState(3, activeLowerBits, activeUpperBits);
      return 4;
    }
    switch (currentChar) {
      case 48:
        if ((0x1000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 24, 57);
        } else if ((0x4000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 26, 57);
        }
        break;
      case 50:
        if ((0x40000000L & activeLowerBits) != 0L) {
          // Kind 30 is recorded as ending at index 4, while matchKeywordChunk4 still tries the
          // longer spelling behind the same prefix.
          tokenKind = 30;
          tokenLength = 4;
        }
        return matchKeywordChunk4(activeLowerBits, 137438953472L, activeUpperBits, 0L);
      case 65:
      case 97:
        return matchKeywordChunk4(activeLowerBits, 144115188075855872L, activeUpperBits, 0b100L);
      case 68:
      case 100:
        if ((0x400000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 34, 71);
        } else if ((0x800000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 35, 71);
        } else if ((0x1000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 36, 71);
        }
        break;
      case 72:
      case 104:
        if ((0x1000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 48, 71);
        }
        break;
      case 75:
      case 107:
        return matchKeywordChunk4(activeLowerBits, 0L, activeUpperBits, 0b1100000L);
      case 78:
      case 110:
        return matchKeywordChunk4(activeLowerBits, 4503599627370496L, activeUpperBits, 0L);
      case 82:
      case 114:
        if ((0x4000000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 62, 71);
        } else if ((0x8000000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 63, 71);
        }
        break;
      case 84:
      case 116:
        if ((0x800000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 59, 71);
        } else if ((0b1000L & activeUpperBits) != 0L) {
          tokenKind = 67;
          tokenLength = 4;
        }
        return matchKeywordChunk4(activeLowerBits, 2322168557862912L, activeUpperBits, 0b10000L);
      case 89:
      case 121:
        if ((0x40000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(4, 54, 71);
        }
        break;
    }
    return advanceState(3, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 5. It narrows to the kinds listed for the letter at index 4, reads one more
   * character, and accepts or continues with matchKeywordChunk5. The fallback is the automaton at
   * position 3.
   */
  private int matchKeywordChunk4(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(3, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(4, activeLowerBits, activeUpperBits);
      return 5;
    }
    switch (currentChar) {
      case 66:
      case 98:
        return matchKeywordChunk5(activeLowerBits, 0L, activeUpperBits, 0b10000L);
      case 68:
      case 100:
        if ((0x2000000000L & activeLowerBits) != 0L) {
          // Kind 37 is accepted with no further read, so neither the automaton nor a longer
          // keyword can replace it.
          return accept(5, 37);
        } else if ((0x10000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(5, 52, 71);
        }
        break;
      case 69:
      case 101:
        if ((0x8000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(5, 51, 71);
        }
        break;
      case 71:
      case 103:
        return matchKeywordChunk5(activeLowerBits, 0L, activeUpperBits, 0b100L);
      case 73:
      case 105:
        return matchKeywordChunk5(activeLowerBits, 70368744177664L, activeUpperBits, 0L);
      case 84:
      case 116:
        return matchKeywordChunk5(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
      case 85:
      case 117:
        return matchKeywordChunk5(activeLowerBits, 0L, activeUpperBits, 0b1100000L);
    }
    return advanceState(4, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 6. Only a few long spellings remain by this depth, split between the low word
   * (bit 57) and the high-word bits 2, 4, 5 and 6.
   */
  private int matchKeywordChunk5(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(4, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(5, activeLowerBits, activeUpperBits);
      return 6;
    }
    switch (currentChar) {
      case 69:
      case 101:
        if ((0b100L & activeUpperBits) != 0L) {
          // The high-word kind at bit 2 (kind 66) is complete at index 6; the low-word candidate
          // at bit 57 continues instead into matchKeywordChunk6.
          return acceptAndRead(6, 66, 71);
        }
        return matchKeywordChunk6(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
      case 76:
      case 108:
        return matchKeywordChunk6(activeLowerBits, 0L, activeUpperBits, 0b10000L);
      case 77:
      case 109:
        return matchKeywordChunk6(activeLowerBits, 70368744177664L, activeUpperBits, 0L);
      case 80:
      case 112:
        if ((0b100000L & activeUpperBits) != 0L) {
          return acceptAndRead(6, 69, 71);
        } else if ((0b1000000L & activeUpperBits) != 0L) {
          return acceptAndRead(6, 70, 71);
        }
        break;
    }
    return advanceState(5, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 7; if nothing narrows, the automaton resumes at position 5.
   */
  private int matchKeywordChunk6(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(5, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(6, activeLowerBits, activeUpperBits);
      return 7;
    }
    switch (currentChar) {
      case 65:
      case 97:
        return matchKeywordChunk7(activeLowerBits, 0L, activeUpperBits, 0b10000L);
      case 69:
      case 101:
        if ((0x400000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(7, 46, 71);
        }
        break;
      case 78:
      case 110:
        return matchKeywordChunk7(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
    }
    return advanceState(6, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 8, where only the kinds at low-word bit 57 and high-word bit 4 can still be
   * active.
   */
  private int matchKeywordChunk7(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(6, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(7, activeLowerBits, activeUpperBits);
      return 8;
    }
    switch (currentChar) {
      case 65:
      case 97:
        return matchKeywordChunk8(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
      case 78:
      case 110:
        return matchKeywordChunk8(activeLowerBits, 0L, activeUpperBits, 0b10000L);
    }
    return advanceState(7, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 9. "K" completes the high-word kind at bit 4 (kind 68) with nine characters
   * read, and "T" moves the low-word candidate to the last step.
   */
  private int matchKeywordChunk8(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(7, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(8, activeLowerBits, activeUpperBits);
      return 9;
    }
    switch (currentChar) {
      case 75:
      case 107:
        if ((0b10000L & activeUpperBits) != 0L) {
          return acceptAndRead(9, 68, 71);
        }
        break;
      case 84:
      case 116:
        return matchKeywordChunk9(activeLowerBits, 144115188075855872L, activeUpperBits, 0L);
    }
    return advanceState(8, activeLowerBits, activeUpperBits);
  }

  /**
   * Handles index 10, the deepest step. Only the low word is passed on, because the sole remaining
   * candidate is kind 57 at bit 57 of that word.
   */
  private int matchKeywordChunk9(long activeLo, long lo, long activeHi, long hi) {
    long activeLowerBits = lo & activeLo;
    long activeUpperBits = hi & activeHi;
    if ((activeLowerBits | activeUpperBits) == 0L) {
      return advanceState(8, activeLo, activeHi);
    }
    try {
      currentChar = source.readChar();
    } catch (IOException e) {
      stepState(9, activeLowerBits, 0L);
      return 10;
    }
    switch (currentChar) {
      case 69:
      case 101:
        if ((0x200000000000000L & activeLowerBits) != 0L) {
          return acceptAndRead(10, 57, 71);
        }
        break;
    }
    return advanceState(9, activeLowerBits, 0L);
  }

  /**
   * Builds the Token for tokenKind. The image is the fixed spelling from symbolNames when there is
   * one, otherwise the source's current image. Begin and end positions come from the source, so
   * this must run after nextToken has backed the source up to the end of the match.
   */
  protected Token buildToken() {
    final String symbolName = symbolNames[tokenKind];
    final String image = symbolName == null ? source.getImage() : symbolName;
    final int beginLine = source.getBeginLine();
    final int beginCol = source.getBeginColumn();
    final int endLine = source.getEndLine();
    final int endCol = source.getEndColumn();
    final Token token = Token.newToken(tokenKind, image);
    token.beginLine = beginLine;
    token.endLine = endLine;
    token.beginColumn = beginCol;
    token.endColumn = endCol;
    return token;
  }

  /**
   * Returns the next token whose kind is set in acceptMasks. Each round skips blank characters,
   * resets the kind to the Integer.MAX_VALUE sentinel and the length to 0, and scans. It then
   * throws TokenError if nothing matched, or backs the source up to the end of the match and
   * either returns the token or loops to skip it.
   */
  public Token nextToken() {
    while (true) {
      // Skip whitespace before the token; end of input yields the EOF token
      while (true) {
        try {
          // beginToken marks the start of a new token image. If it fails here, the outer catch
          // treats that as end of input and returns kind 0.
          currentChar = source.beginToken();
          try {
            source.backup(0);
            // The currentChar <= 32 test comes first because 1L << n uses only the low six bits of
            // n, so a larger character would test an unrelated bit. Each blank character restarts
            // the token through beginToken, which keeps it out of the image.
            while (currentChar <= 32 && (0x100003600L & (1L << currentChar)) != 0L) {
              currentChar = source.beginToken();
            }
            break;
          } catch (IOException e1) {
            // A read failure while skipping restarts the loop, where a failure in the first
            // beginToken produces the end-of-input token.
            continue;
          }
        } catch (IOException e2) {
          tokenKind = 0;
          return buildToken();
        }
      }
      // With both values reset, a scan that matches nothing leaves the kind at the sentinel, which
      // the check below detects.
      tokenKind = Integer.MAX_VALUE;
      tokenLength = 0;
      // startOffset is the number of characters the scan read, which may be more than the match
      // when lookahead failed.
      int startOffset = scanTokenStart();
      if (tokenKind == Integer.MAX_VALUE) {
        // No token matched: report the offending character
        int errorLine = source.getEndLine();
        int errorColumn = source.getEndColumn();
        String errorAfter;
        boolean eofSeen;
        try {
          // A probe read tells whether more input follows; when it succeeds, backup(1) returns the
          // probed character.
          source.readChar();
          source.backup(1);
          errorAfter = null;
          eofSeen = false;
        } catch (IOException e1) {
          // errorAfter is the text read before the offending character. It is empty when at most
          // one character was read.
          if (startOffset <= 1) {
            errorAfter = "";
          } else {
            errorAfter = source.getImage();
          }
          // At end of input, the reported position moves past the last character: a line break
          // moves it to column 0 of the next line, and any other character adds one to the column.
          if (currentChar == 10 || currentChar == 13) {
            eofSeen = true;
            errorLine++;
            errorColumn = 0;
          } else {
            eofSeen = true;
            errorColumn++;
          }
        }
        if (!eofSeen) {
          source.backup(1);
          errorAfter = startOffset <= 1 ? "" : source.getImage();
        }
        // The arguments are whether end of input was reached, lastLine, the error line and column,
        // the text before the error, the offending character, and 0.
        throw new TokenError(eofSeen,
            lastLine,
            errorLine,
            errorColumn,
            errorAfter,
            currentChar,
            0);
      }
      // tokenLength + 1 is the number of characters in the match. For "<" followed by "x",
      // startOffset is 2 and tokenLength is 0, so backup(1) returns the "x" to the source for the
      // next call.
      final int commaIdx = tokenLength + 1;
      if (commaIdx < startOffset) {
        source.backup(startOffset - commaIdx);
      }
      // Kinds outside the token mask are skipped
      if (((acceptMasks[tokenKind >> 6]) & (1L << (tokenKind & 63))) != 0L) {
        return buildToken();
      }
    }
  }

  /**
   * Pushes a state at most once per pass. visited[symbolId] equal to generation means it is
   * already on the stack, so a state reachable by several routes is not pushed twice in one pass.
   */
  private void pushIfUnvisited(int symbolId) {
    if (visited[symbolId] != generation) {
      stack[stackSize++] = symbolId;
      visited[symbolId] = generation;
    }
    return;
  }

  /**
   * Pushes ruleSymbols[from..to] inclusive with no duplicate check, so from == to pushes one
   * state. pushRange(5, 6) pushes 50 and 55.
   */
  private void pushRange(int from, int to) {
    do {
      stack[stackSize++] = ruleSymbols[from];
    } while (from++ != to);
  }

  /**
   * Same inclusive walk as pushRange, but each state goes through pushIfUnvisited; addRange(9, 11)
   * enters 17, 18 and 20 once each per pass.
   */
  private void addRange(int from, int to) {
    do {
      pushIfUnvisited(ruleSymbols[from]);
    } while (from++ != to);
  }

  // Runs the state automaton from the given state, keeping the longest match found
  private int runStateMachine(int startState, int offset) {
    // stack is split into two halves of 71 entries. Each pass pops the states between dest and
    // previousStackSize from one half and writes their successors from stackSize upward in the
    // other half.
    int previousStackSize = 0;
    // The first pass reads the lower half and writes successors into the upper half, starting at
    // 71.
    stackSize = 71;
    // With stack[0] set to startState and dest at 1, the first pass pops exactly one state.
    int dest = 1;
    // len is the index of the character being processed. After each pass it is incremented, so
    // when the method returns it equals the number of characters read.
    int len = offset;
    stack[0] = startState;
    // minKind collects the lowest kind accepted at the current character. Among states accepting
    // at the same length, the lowest kind number wins.
    int minKind = Integer.MAX_VALUE;
    while (true) {
      // If generation reached Integer.MAX_VALUE and wrapped, older visited entries could match it
      // by chance, so the array is reset first.
      if (++generation == Integer.MAX_VALUE) {
        resetVisited();
      }
      // For characters below 64, the bit is 1L << currentChar, so each mask holds one bit per
      // character code from 0 to 63.
      if (currentChar < 64) {
        long targetChars = (1L << currentChar);
        do {
          // Each state is popped once. A state with no case, or whose test fails, pushes nothing
          // and drops out of the next pass.
          switch (stack[--dest]) {
            case 2:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                // An accepting state lowers minKind only when its kind is smaller, so a
                // lower-numbered rule matching the same length takes priority.
                if (minKind > 76) {
                  minKind = 76;
                }
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 36) {
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 35) {
                // A direct push skips the visited check, so this state can appear more than once
                // in the next pass.
                stack[stackSize++] = 53;
              }
              continue;
            // scanTokenStart starts here for any first character without its own case. Several
            // branches can seed whole groups at once; for example, addRange(0, 4) enters states
            // 60, 61, 62, 67 and 68 together.
            case 3:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 78) {
                  minKind = 78;
                }
                addRange(0, 4);
              } else if (currentChar == 36) {
                pushRange(5, 6);
              } else if (currentChar == 35) {
                pushRange(7, 8);
              } else if (currentChar == 39) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              } else if (currentChar == 34) {
                addRange(9, 11);
              } else if (currentChar == 46) {
                pushIfUnvisited(12);
              }
              // This test is not part of the else-if chain above it, so its character can add
              // state 9 on top of a group seeded there.
              if (currentChar == 48) {
                stack[stackSize++] = 9;
              }
              continue;
            case 6:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 76) {
                  minKind = 76;
                }
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 36) {
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 35) {
                stack[stackSize++] = 53;
              }
              continue;
            case 8:
              if (currentChar == 48) {
                stack[stackSize++] = 9;
              }
              continue;
            case 10:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 78) {
                  minKind = 78;
                }
                stack[stackSize++] = 10;
              }
              continue;
            case 11:
              if (currentChar == 46) {
                pushIfUnvisited(12);
              }
              continue;
            case 12:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                addPair(12, 13);
              }
              continue;
            case 14:
              if ((0x280000000000L & targetChars) != 0L) {
                pushIfUnvisited(15);
              }
              continue;
            case 15:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                pushIfUnvisited(15);
              }
              continue;
            case 16:
              if (currentChar == 34) {
                addRange(9, 11);
              }
              continue;
            case 17:
              if ((~0x400002400L & targetChars) != 0L) {
                addRange(9, 11);
              }
              continue;
            case 19:
              if ((0x8400000000L & targetChars) != 0L) {
                addRange(9, 11);
              }
              continue;
            case 20:
              // State 20 accepts kind 81 without pushing a successor, so a match through it ends
              // at this character.
              if (currentChar == 34 && minKind > 81) {
                minKind = 81;
              }
              continue;
            case 21:
              if ((0xff000000000000L & targetChars) != 0L) {
                addRange(12, 15);
              }
              continue;
            case 22:
              if ((0xff000000000000L & targetChars) != 0L) {
                addRange(9, 11);
              }
              continue;
            case 23:
              if ((0xf000000000000L & targetChars) != 0L) {
                stack[stackSize++] = 24;
              }
              continue;
            case 24:
              if ((0xff000000000000L & targetChars) != 0L) {
                pushIfUnvisited(22);
              }
              continue;
            case 25:
              if (currentChar == 39) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 26:
              if ((~0x400002400L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 28:
              if ((0x8400000000L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 29:
              if ((0xff000000000000L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addRange(16, 18);
              }
              continue;
            case 30:
              if ((0xff000000000000L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 31:
              if ((0xf000000000000L & targetChars) != 0L) {
                stack[stackSize++] = 32;
              }
              continue;
            case 32:
              if ((0xff000000000000L & targetChars) != 0L) {
                pushIfUnvisited(30);
              }
              continue;
            case 33:
              if (currentChar == 35) {
                pushRange(7, 8);
              }
              continue;
            case 34:
              if (currentChar == 33 && minKind > 76) {
                minKind = 76;
              }
              continue;
            case 38:
              if (currentChar == 35) {
                stack[stackSize++] = 37;
              }
              continue;
            case 39:
              if (currentChar == 33) {
                stack[stackSize++] = 38;
              }
              continue;
            case 43:
              if (currentChar == 33) {
                addPair(44, 45);
              }
              continue;
            case 44:
              if (currentChar == 36) {
                pushIfUnvisited(45);
              }
              continue;
            case 45:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 76) {
                  minKind = 76;
                }
                pushIfUnvisited(45);
              }
              continue;
            case 49:
              if (currentChar == 36) {
                pushRange(5, 6);
              }
              continue;
            case 54:
              if (currentChar == 35) {
                stack[stackSize++] = 53;
              }
              continue;
            case 56:
              if (currentChar == 36) {
                pushIfUnvisited(57);
              }
              continue;
            case 57:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 76) {
                  minKind = 76;
                }
                pushIfUnvisited(57);
              }
              continue;
            case 59:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 78) {
                  minKind = 78;
                }
                addRange(0, 4);
              }
              continue;
            case 60:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 78) {
                  minKind = 78;
                }
                pushIfUnvisited(60);
              }
              continue;
            case 61:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                addPair(61, 62);
              }
              continue;
            case 62:
              if (currentChar == 46) {
                if (minKind > 79) {
                  minKind = 79;
                }
                addPair(63, 64);
              }
              continue;
            case 63:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                addPair(63, 64);
              }
              continue;
            case 65:
              if ((0x280000000000L & targetChars) != 0L) {
                pushIfUnvisited(66);
              }
              continue;
            case 66:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                pushIfUnvisited(66);
              }
              continue;
            case 67:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                addPair(67, 68);
              }
              continue;
            case 69:
              if ((0x280000000000L & targetChars) != 0L) {
                pushIfUnvisited(70);
              }
              continue;
            case 70:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 79) {
                  minKind = 79;
                }
                pushIfUnvisited(70);
              }
              continue;
            // State 71 is where acceptAndRead and stepState most often resume after a keyword. Its
            // successors can outlast the keyword and replace it with a longer match.
            case 71:
              if ((0x3ff000000000000L & targetChars) != 0L) {
                if (minKind > 76) {
                  minKind = 76;
                }
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 36) {
                pushIfUnvisited(57);
                continue;
              }
              if (currentChar == 35) {
                stack[stackSize++] = 53;
              }
              continue;
          }
        } while (dest != previousStackSize);
      } else if (currentChar < 128) {
        // For characters 64 to 127, only currentChar & 63 is used, so the same bit positions stand
        // for characters 64 codes higher. Character 65, for example, tests bit 1.
        long targetChars = (1L << (currentChar & 63));
        do {
          switch (stack[--dest]) {
            case 0:
              if ((0x2000000020L & targetChars) != 0L && minKind > 77) {
                minKind = 77;
              }
              continue;
            case 1:
              if ((0x20000000200000L & targetChars) != 0L) {
                pushIfUnvisited(0);
              }
              continue;
            case 2:
              // Independent if tests mean a single character can push several rule groups in the
              // same pass.
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(19, 21);
              }
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addPair(50, 54);
              }
              if ((0x4000000040000L & targetChars) != 0L) {
                stack[stackSize++] = 1;
              }
              continue;
            case 3:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(22, 26);
              }
              if ((0x4000000040L & targetChars) != 0L) {
                stack[stackSize++] = 6;
              } else if ((0x10000000100000L & targetChars) != 0L) {
                stack[stackSize++] = 2;
              }
              continue;
            case 4:
              if ((0x8000000080000L & targetChars) != 0L) {
                pushIfUnvisited(0);
              }
              continue;
            case 5:
              if ((0x100000001000L & targetChars) != 0L) {
                stack[stackSize++] = 4;
              }
              continue;
            case 6:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(19, 21);
              }
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addPair(50, 54);
              }
              if ((0x200000002L & targetChars) != 0L) {
                stack[stackSize++] = 5;
              }
              continue;
            case 7:
              if ((0x4000000040L & targetChars) != 0L) {
                stack[stackSize++] = 6;
              }
              continue;
            case 9:
              if ((0x100000001000000L & targetChars) != 0L) {
                pushIfUnvisited(10);
              }
              continue;
            case 10:
              if ((0x7e0000007eL & targetChars) != 0L) {
                if (minKind > 78) {
                  minKind = 78;
                }
                pushIfUnvisited(10);
              }
              continue;
            case 13:
              if ((0x2000000020L & targetChars) != 0L) {
                pushRange(27, 28);
              }
              continue;
            case 17:
              if ((~0x10000000L & targetChars) != 0L) {
                addRange(9, 11);
              }
              continue;
            case 18:
              if (currentChar == 92) {
                pushRange(29, 31);
              }
              continue;
            case 19:
              if ((0x14404410144044L & targetChars) != 0L) {
                addRange(9, 11);
              }
              continue;
            case 26:
              if ((~0x10000000L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 27:
              if (currentChar == 92) {
                pushRange(32, 34);
              }
              continue;
            case 28:
              if ((0x14404410144044L & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                addPair(26, 27);
              }
              continue;
            case 35:
            case 51:
              if ((0x4000000040L & targetChars) != 0L) {
                pushIfUnvisited(34);
              }
              continue;
            case 36:
              if ((0x2000000020L & targetChars) != 0L) {
                stack[stackSize++] = 35;
              }
              continue;
            case 37:
              if ((0x4000000040000L & targetChars) != 0L) {
                stack[stackSize++] = 36;
              }
              continue;
            case 40:
              if ((0x4000000040L & targetChars) != 0L) {
                stack[stackSize++] = 39;
              }
              continue;
            case 41:
              if ((0x2000000020L & targetChars) != 0L) {
                stack[stackSize++] = 40;
              }
              continue;
            case 42:
              if ((0x4000000040000L & targetChars) != 0L) {
                stack[stackSize++] = 41;
              }
              continue;
            case 46:
              if ((0x4000000040L & targetChars) != 0L) {
                stack[stackSize++] = 43;
              }
              continue;
            case 47:
              if ((0x2000000020L & targetChars) != 0L) {
                stack[stackSize++] = 46;
              }
              continue;
            case 48:
              if ((0x4000000040000L & targetChars) != 0L) {
                stack[stackSize++] = 47;
              }
              continue;
            case 50:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addPair(50, 54);
              }
              continue;
            case 52:
              if ((0x2000000020L & targetChars) != 0L) {
                stack[stackSize++] = 51;
              }
              continue;
            case 53:
              if ((0x4000000040000L & targetChars) != 0L) {
                stack[stackSize++] = 52;
              }
              continue;
            case 55:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(19, 21);
              }
              continue;
            case 58:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(22, 26);
              }
              continue;
            case 64:
              if ((0x2000000020L & targetChars) != 0L) {
                pushRange(35, 36);
              }
              continue;
            case 68:
              if ((0x2000000020L & targetChars) != 0L) {
                pushRange(37, 38);
              }
              continue;
            case 71:
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addRange(19, 21);
              }
              if ((0x7fffffe07fffffeL & targetChars) != 0L) {
                addPair(50, 54);
              }
              continue;
          }
        } while (dest != previousStackSize);
      } else {
        // For characters of 128 and above, only the low byte picks the charClassMasks word, and
        // just states 17 and 26 consult it.
        int maskIndex = (currentChar & 0xff) >> 6;
        long targetChars = (1L << (currentChar & 63));
        do {
          switch (stack[--dest]) {
            case 17:
              if ((charClassMasks[maskIndex] & targetChars) != 0L) {
                pushRange(9, 11);
              }
              continue;
            case 26:
              if ((charClassMasks[maskIndex] & targetChars) != 0L) {
                if (minKind > 82) {
                  minKind = 82;
                }
                pushRange(39, 40);
              }
              continue;
          }
        } while (dest != previousStackSize);
      }
      // Some state accepted at this character, so the match now ends at index len, replacing any
      // shorter one. minKind is reset for the next pass.
      if (minKind != Integer.MAX_VALUE) {
        this.tokenKind = minKind;
        this.tokenLength = len;
        minKind = Integer.MAX_VALUE;
      }
      ++len;
      // Halves swap here. After a first pass that pushed two states, dest is 73, stackSize becomes
      // 0 and previousStackSize becomes 71, so the next pass pops indexes 72 and 71 and writes
      // from 0.
      dest = stackSize;
      stackSize = previousStackSize;
      previousStackSize = 71 - previousStackSize;
      // dest equal to the new previousStackSize means the pass pushed nothing, so no longer match
      // is possible and len is the number of characters read.
      if (dest == previousStackSize) {
        return len;
      }
      try {
        currentChar = source.readChar();
      } catch (IOException e) {
        // At end of input, the best match recorded so far stands, and len reports how many
        // characters were read.
        return len;
      }
    }
  }

  /**
   * Sets generation to Integer.MIN_VALUE + 1 and every visited entry to Integer.MIN_VALUE, so no
   * entry equals the generation used next. The count of 71 covers every state index.
   */
  private void resetVisited() {
    generation = -2147483647;
    int idx = 71;
    while (true) {
      if (idx <= 0) {
        break;
      }
      --idx;
      visited[idx] = Integer.MIN_VALUE;
    }
  }

  /**
   * Enters two states in one step, each through the visited check.
   */
  private void addPair(int symbolId1, int symbolId2) {
    pushIfUnvisited(symbolId1);
    pushIfUnvisited(symbolId2);
  }

  /**
   * One entry per automaton state from 0 to 70, indexed directly by state number, so state numbers
   * must stay below 71.
   */
  private final int[] visited = new int[71];
  /**
   * 142 entries, two halves of 71 that runStateMachine alternates between as current and next
   * state sets.
   */
  private final int[] stack = new int[142];

  /**
   * Passed to TokenError as its second argument; no code in this class changes it from 0.
   */
  int lastLine = 0;
  int lastColumn = 0;
}
