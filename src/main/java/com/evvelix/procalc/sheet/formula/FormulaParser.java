/*
 * Turns the tokens that FormulaLexer produces from an input stream into a tree of formula objects.
 * It is a recursive-descent parser that settles each choice with a lookahead over a bounded number
 * of tokens. The public parse methods move forward through consumeToken. The private lookahead and
 * scan methods test a production against tokens buffered on the head.next chain without consuming
 * them: they report a match by returning false, or by throwing the shared lookaheadSuccess once
 * their token budget is used up. Each lookahead records where it ran in a memo slot, so
 * generateParseException can replay those scans and collect the token-kind sequences that would
 * have been accepted. parse picks a date/time literal, a bare expression or a kind-16-prefixed
 * expression, requires kind 0 after it, and turns failures into ErrorMessage entries.
 */
package com.evvelix.procalc.sheet.formula;

import com.evvelix.core.Formula;
import com.evvelix.core.formula.AddFormula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.core.formula.ConstantFormula;
import com.evvelix.core.formula.DivideFormula;
import com.evvelix.core.formula.EqualFormula;
import com.evvelix.core.formula.GreaterFormula;
import com.evvelix.core.formula.GreaterOrEqualFormula;
import com.evvelix.core.formula.LessFormula;
import com.evvelix.core.formula.LessOrEqualFormula;
import com.evvelix.core.formula.MultiplyFormula;
import com.evvelix.core.formula.NegateFormula;
import com.evvelix.core.formula.NotEqualFormula;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.formula.SubtractFormula;
import com.evvelix.procalc.sheet.functions2.*;
import com.evvelix.procalc.sheet.datetime.*;
import com.evvelix.procalc.sheet.financial.*;
import com.evvelix.procalc.sheet.logical.*;
import com.evvelix.procalc.sheet.formula.math.*;
import com.evvelix.procalc.sheet.formula.text.*;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * Parsing state lives in instance fields: the token chain, both scan cursors, the memo and the
 * collected lists. The parse and scan methods update these as they run, so concurrent calls on one
 * instance would interfere with each other.
 */
public
class FormulaParser implements TokenSource
{

    private static int[] emptyIntArrayA;
    private static int[] emptyIntArrayB;
    private static int[] emptyIntArrayC;


    CharSource charStream;
    /**
     * Lexer that consumeToken and scanToken ask for a new token only when the chain hanging off
     * head has run out.
     */
    public FormulaLexer tokenManager;
    /**
     * Last token taken by consumeToken. Tokens already read by a lookahead hang off its next
     * links, so later consumption reuses them instead of asking the lexer again. Before the first
     * call it is an empty Token standing in front of the first real token.
     */
    public Token head;
    /**
     * How many tokens a running lookahead may still reach beyond lookaheadLimit. scanToken lowers
     * it each time it steps onto such a token, and a match that brings it to zero ends the
     * lookahead with success. replayMemo restores it from a memo entry's offset.
     */
    private int scanPosition;
    private int lastMatchIndex;
    /**
     * Farthest token the current lookahead has reached. Only stepping past it costs budget, so
     * scanning earlier tokens again after a backtrack is free.
     */
    private Token lookaheadLimit;
    /**
     * Token the running scan examined last. Scan methods save it as a mark before an alternative
     * and assign it back to backtrack.
     */
    private Token currentNode;
    /**
     * CellAddress objects added by parseCellReference and parseRange in source order and handed to
     * ParseResult. Nothing in this class clears this list or errors, so a second parse call would
     * append to the same lists.
     */
    private Vector references = new Vector();
    /**
     * ErrorMessage entries added by parse for an empty program, a ParseError or a TokenError.
     */
    private Vector errors = new Vector();
    private final int[] emptyIntArray = new int[0];
    /**
     * One chain of MemoEntry records per lookahead method, indexed by the slot number each
     * lookahead passes to memoize, 0 to 94. replayMemo loops over the same 95 indices and switches
     * on them, so a new lookahead needs a larger array, a new loop bound and a new case together.
     */
    private final MemoEntry[] memo = new MemoEntry[95];
    /**
     * Number of tokens consumed so far. It serves as the clock against which memo entries compare
     * their expiry.
     */
    private int memoPosition;
    /**
     * Set only while replayMemo runs. It makes scanToken report each examined position to
     * recordExpansion.
     */
    private boolean isRecording = false;
    /**
     * Tokens consumed since consumeToken last cleared stale memo entries.
     */
    private int memoCounter = 0;
    /**
     * One exception instance, created once and rethrown by scanToken. It unwinds a successful
     * lookahead out of any depth of nested scan calls without allocating.
     */
    private final LookaheadException lookaheadSuccess = new LookaheadException();
    /**
     * Arrays of token kinds collected for the current error report. generateParseException clears
     * the list and then fills it.
     */
    private List expectedSequences = new ArrayList();
    /**
     * Kind that consumeToken most recently failed to match, or -1 for none. generateParseException
     * reads it once and resets it.
     */
    private int errorTokenKind = -1;
    /**
     * Kinds of the expected sequence being built by recordExpansion, stored by distance from head.
     * recordExpansion ignores indices of 100 or more, so writes stay inside the 100 slots.
     */
    private int[] expansionBuffer = new int[100];
    /**
     * Sequence most recently copied out of expansionBuffer, either by recordExpansion or by
     * generateParseException for single-kind entries.
     */
    private int[] currentExpansion;
    /**
     * Number of leading expansionBuffer entries that belong to the sequence being built.
     */
    private int expansionLength;

    static {
        FormulaParser.initEmptyIntArrayA();
        FormulaParser.initEmptyIntArrayB();
        FormulaParser.initEmptyIntArrayC();
    }

    public FormulaParser(final InputStream in_) {
        this(in_, null);
    }

    /**
     * Builds the character source and lexer, then puts an empty MemoEntry in each slot. memoize
     * and replayMemo read memo[fun] without a null test, so they rely on this. An unsupported
     * encoding name surfaces as a RuntimeException wrapping the UnsupportedEncodingException.
     */
    public FormulaParser(final InputStream in_, final String encoding_) {
        try {
            charStream = new CharSource(in_, encoding_, 1, 1);
        }
        catch (UnsupportedEncodingException exception_) {
            throw new RuntimeException(exception_);
        }
        tokenManager = new FormulaLexer(charStream);
        head = new Token();
        lastMatchIndex = -1;
        memoPosition = 0;
        for (int i = 0; i < memo.length; i++) {
            memo[i] = new MemoEntry();
        }
    }

    private static void initEmptyIntArrayA() {
        emptyIntArrayA = new int[0];
    }

    private static void initEmptyIntArrayB() {
        emptyIntArrayB = new int[0];
    }

    private static void initEmptyIntArrayC() {
        emptyIntArrayC = new int[0];
    }

    /**
     * Moves head one token forward, reusing a token a lookahead already linked in or else pulling
     * one from the lexer, and returns it if its kind matches. On a mismatch head is put back, so
     * the offending token stays unconsumed and remains head.next for the error position. The
     * method then throws the ParseError that generateParseException builds. Parse methods call it
     * with -1 to raise that error when none of their lookaheads matched.
     */
    private Token consumeToken(final int kind) throws ParseError {
        final Token previous = head;
        if (previous.next != null) {
            head = head.next;
        } else {
            // Linking the new token into the chain lets a later lookahead started from here see it
            // without a second read.
            head = head.next = tokenManager.nextToken();
        }
        lastMatchIndex = -1;
        if (head.kind != kind) {
            head = previous;
            // generateParseException lists this kind as expected. A value of -1 is stored but
            // skipped there, because only kinds of 0 and up are marked.
            errorTokenKind = kind;
            throw generateParseException();
        }
        // Advances only on a successful match, so memo expiry is measured in accepted tokens.
        memoPosition++;
        // Every 100 tokens, memo entries that lie behind the current position drop their token
        if (++memoCounter > 100) {
            // The test fires when the counter reaches 101, so the sweep runs on the 101st
            // consumption and then every 101 after. Clearing result drops the memo's hold on
            // tokens behind head. replayMemo skips these entries anyway, because their expiry is
            // not greater than memoPosition.
            memoCounter = 0;
            for (int i = 0; i < memo.length; i++) {
                for (MemoEntry memoEntry = memo[i]; memoEntry != null; memoEntry = memoEntry.next) {
                    if (memoEntry.expiry < memoPosition) {
                        memoEntry.result = null;
                    }
                }
            }
        }
        return head;
    }

    // Returns true when the next scanned token is not of the given kind
    private boolean scanToken(final int kind) {
        // At the limit, the next token is new to this lookahead. It costs one unit of scanPosition
        // and, if not yet buffered, is fetched from the lexer and linked after the last token, so
        // a later consumeToken finds it on the chain.
        if (currentNode == lookaheadLimit) {
            scanPosition--;
            if (currentNode.next == null) {
                final Token last = currentNode;
                final Token next = tokenManager.nextToken();
                last.next = next;
                currentNode = next;
                lookaheadLimit = next;
            } else {
                lookaheadLimit = currentNode = currentNode.next;
            }
        } else {
            // Behind the limit the scan is reading tokens it already passed before a backtrack,
            // and this does not use up scanPosition.
            currentNode = currentNode.next;
        }
        // During replay, index is the token's distance from head, with 1 for the first unconsumed
        // token, and recordExpansion places the kind at that distance. If currentNode is not on
        // the chain from head, token ends null and nothing is recorded.
        if (isRecording) {
            Token token = head;
            int index = 0;
            for (; token != null && token != currentNode; token = token.next) {
                index++;
            }
            if (token != null) {
                recordExpansion(kind, index);
            }
        }
        // The expected kind is recorded before this test, so a mismatch still adds what the
        // grammar wanted at that position to the error report.
        if (currentNode.kind != kind) {
            return true;
        }
        // Success needs the budget spent and the match on the farthest token. For
        // lookaheadMathFunction23Call(2) over kinds 23 then 9, the first call takes scanPosition
        // from 2 to 1 and the second from 1 to 0 with a match at the limit. lookaheadSuccess is
        // then thrown and the lookahead returns true.
        if (scanPosition == 0 && currentNode == lookaheadLimit) {
            throw lookaheadSuccess;
        }
        return false;
    }

    // Lookahead entry points: each returns true when its production matches

    private boolean lookaheadDateOrTime(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateOrTimeEntry();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(0, position);
        }
    }

    /**
     * Memo slot 1. parse tries it after the date/time test fails: two tokens that begin an
     * expression select the bare-expression form.
     */
    private boolean lookaheadExpression(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanExpressionEntry();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(1, position);
        }
    }

    /**
     * Memo slot 2. parse's last statement form is kind 16 followed by the start of an expression.
     */
    private boolean lookaheadAssignment(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanAssignment();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(2, position);
        }
    }

    /**
     * Memo slot 3. parse's first test accepts any of the three statement forms within two tokens.
     * A false result sends parse to the empty-input check.
     */
    private boolean lookaheadStatement(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanStatement();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(3, position);
        }
    }

    /**
     * Memo slot 4. It is true only when the first unconsumed token is kind 0.
     */
    private boolean lookaheadEndOfInput(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanEndOfInput();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(4, position);
        }
    }

    /**
     * Memo slot 5. parseDateTime uses it to decide whether a time literal has the optional kind
     * 75, kind 78 seconds pair.
     */
    private boolean lookaheadTimeLiteralSeconds(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanTimeLiteralSeconds();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(5, position);
        }
    }

    /**
     * Memo slot 6. This is the same two-token test for the seconds of a date literal's time part.
     */
    private boolean lookaheadDateLiteralSeconds(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateLiteralSeconds();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(6, position);
        }
    }

    /**
     * Memo slot 7. It tests whether hour and minute tokens follow the day of a date literal.
     */
    private boolean lookaheadDateLiteralTime(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateLiteralTime();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(7, position);
        }
    }

    /**
     * Memo slot 8. A time literal starts with kind 78 then kind 75, while a date literal starts
     * with kind 78 then kind 13, so the second token decides between the two in parseDateTime.
     */
    private boolean lookaheadTimeLiteral(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanTimeLiteral();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(8, position);
        }
    }

    /**
     * Memo slot 9. This is the date-literal fallback in parseDateTime.
     */
    private boolean lookaheadDateLiteral(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateLiteral();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(9, position);
        }
    }

    /**
     * Memo slot 10. It is the first operator parseComparison tests: kind 16 followed by an operand
     * start.
     */
    private boolean lookaheadEqual(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanEqual();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(10, position);
        }
    }

    /**
     * Memo slot 11. It selects NotEqualFormula on kind 17.
     */
    private boolean lookaheadNotEqual(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanNotEqual();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(11, position);
        }
    }

    /**
     * Memo slot 12. It selects LessFormula on kind 18.
     */
    private boolean lookaheadLess(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanLess();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(12, position);
        }
    }

    /**
     * Memo slot 13. It selects LessOrEqualFormula on kind 19.
     */
    private boolean lookaheadLessOrEqual(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanLessOrEqual();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(13, position);
        }
    }

    /**
     * Memo slot 14. It selects GreaterFormula on kind 20.
     */
    private boolean lookaheadGreater(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanGreater();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(14, position);
        }
    }

    /**
     * Memo slot 15. This is the last comparison choice, kind 21, tested before parseComparison
     * raises an error.
     */
    private boolean lookaheadGreaterOrEqual(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanGreaterOrEqual();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(15, position);
        }
    }

    /**
     * Memo slot 16. It tests whether any of the six comparison operators follows the left operand.
     */
    private boolean lookaheadComparisonSuffix(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanComparisonSuffix();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(16, position);
        }
    }

    /**
     * Memo slot 17. It is the loop condition in parseAdditive: an operator of kind 14 or 15
     * followed by the start of an operand.
     */
    private boolean lookaheadAdditiveSuffix(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanAdditiveSuffix();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(17, position);
        }
    }

    /**
     * Memo slot 18. It selects AddFormula on kind 14.
     */
    private boolean lookaheadPlus(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanPlus();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(18, position);
        }
    }

    /**
     * Memo slot 19. It selects SubtractFormula on kind 15.
     */
    private boolean lookaheadMinus(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMinus();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(19, position);
        }
    }

    /**
     * Memo slot 20. It is the loop condition in parseMultiplicative, for kind 12 or 13 followed by
     * an operand start.
     */
    private boolean lookaheadMultiplicativeSuffix(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMultiplicativeSuffix();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(20, position);
        }
    }

    /**
     * Memo slot 21. It selects MultiplyFormula on kind 12.
     */
    private boolean lookaheadMultiply(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMultiply();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(21, position);
        }
    }

    /**
     * Memo slot 22. It selects DivideFormula on kind 13.
     */
    private boolean lookaheadDivide(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDivide();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(22, position);
        }
    }

    /**
     * Memo slot 23. parsePower uses it to see whether kind 11 and an operand follow.
     */
    private boolean lookaheadPowerSuffix(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanPowerSuffix();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(23, position);
        }
    }

    /**
     * Memo slot 24. It is true when an expression starts after the opening kind 9 of a
     * RandomNumber call, and false when, for example, kind 10 follows at once.
     */
    private boolean lookaheadOptionalArgument(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanOptionalArgument();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(24, position);
        }
    }

    /**
     * Memo slot 25. It accepts kind 73 as the first separator inside an IF call.
     */
    private boolean lookaheadFirstComma(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanFirstComma();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(25, position);
        }
    }

    /**
     * Memo slot 26. It accepts kind 74 as the first IF separator when kind 73 is absent.
     */
    private boolean lookaheadFirstSemicolon(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanFirstSemicolon();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(26, position);
        }
    }

    /**
     * Memo slot 27. It tests kind 73 as the second IF separator.
     */
    private boolean lookaheadSecondComma(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanSecondComma();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(27, position);
        }
    }

    /**
     * Memo slot 28. It tests kind 74 as the second IF separator.
     */
    private boolean lookaheadSecondSemicolon(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanSecondSemicolon();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(28, position);
        }
    }

    /**
     * Memo slot 29. It is the first choice in parseUnary: kind 9 followed by an expression start.
     */
    private boolean lookaheadParenthesized(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanParenthesized();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(29, position);
        }
    }

    /**
     * Memo slot 30. Kind 15 followed by a primary selects NegateFormula. Inside a binary
     * expression, parseAdditive has already taken a kind 15 token before parseUnary is reached.
     */
    private boolean lookaheadNegation(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanNegation();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(30, position);
        }
    }

    /**
     * Memo slot 31. Kind 6 followed by a primary selects NotFunction.
     */
    private boolean lookaheadNot(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanNot();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(31, position);
        }
    }

    /**
     * Memo slot 32. Kinds 23 and 9 select the NaturalLog branch.
     */
    private boolean lookaheadMathFunction23Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction23Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(32, position);
        }
    }

    /**
     * Memo slot 33. Kinds 24 and 9 select Log10.
     */
    private boolean lookaheadMathFunction24Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction24Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(33, position);
        }
    }

    /**
     * Memo slot 34. Kinds 25 and 9 select Exponential.
     */
    private boolean lookaheadMathFunction25Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction25Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(34, position);
        }
    }

    /**
     * Memo slot 35. Kinds 26 and 9 select TenToPower.
     */
    private boolean lookaheadMathFunction26Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction26Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(35, position);
        }
    }

    /**
     * Memo slot 36. Kinds 27 and 9 select ArcCosine.
     */
    private boolean lookaheadMathFunction27Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction27Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(36, position);
        }
    }

    /**
     * Memo slot 37. Kinds 28 and 9 select ArcSine.
     */
    private boolean lookaheadMathFunction28Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction28Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(37, position);
        }
    }

    /**
     * Memo slot 38. Kinds 29 and 9 select ArcTangent.
     */
    private boolean lookaheadMathFunction29Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction29Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(38, position);
        }
    }

    /**
     * Memo slot 39. Kinds 30 and 9 select the two-argument ArcTangent2.
     */
    private boolean lookaheadMathFunction30Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction30Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(39, position);
        }
    }

    /**
     * Memo slot 40. Kinds 31 and 9 select Cosine.
     */
    private boolean lookaheadMathFunction31Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction31Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(40, position);
        }
    }

    /**
     * Memo slot 41. Kinds 32 and 9 select Sine.
     */
    private boolean lookaheadMathFunction32Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction32Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(41, position);
        }
    }

    /**
     * Memo slot 42. Kinds 33 and 9 select Tangent.
     */
    private boolean lookaheadMathFunction33Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction33Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(42, position);
        }
    }

    /**
     * Memo slot 43. Kinds 34 and 9 select ArcCosineDegrees.
     */
    private boolean lookaheadMathFunction34Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction34Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(43, position);
        }
    }

    /**
     * Memo slot 44. Kinds 35 and 9 select ArcSineDegrees.
     */
    private boolean lookaheadMathFunction35Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction35Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(44, position);
        }
    }

    /**
     * Memo slot 45. Kinds 36 and 9 select ArcTangentDegrees.
     */
    private boolean lookaheadMathFunction36Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction36Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(45, position);
        }
    }

    /**
     * Memo slot 46. Kinds 37 and 9 select the two-argument ArcTangent2Degrees.
     */
    private boolean lookaheadMathFunction37Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction37Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(46, position);
        }
    }

    /**
     * Memo slot 47. Kinds 38 and 9 select CosineDegrees.
     */
    private boolean lookaheadMathFunction38Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction38Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(47, position);
        }
    }

    /**
     * Memo slot 48. Kinds 39 and 9 select SineDegrees.
     */
    private boolean lookaheadMathFunction39Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction39Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(48, position);
        }
    }

    /**
     * Memo slot 49. Kinds 40 and 9 select TangentDegrees.
     */
    private boolean lookaheadMathFunction40Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction40Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(49, position);
        }
    }

    /**
     * Memo slot 50. Kinds 41 and 9 select RandomNumber, whose argument is optional.
     */
    private boolean lookaheadMathFunction41Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction41Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(50, position);
        }
    }

    /**
     * Memo slot 51. Kinds 42 and 9 select SquareRoot.
     */
    private boolean lookaheadMathFunction42Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction42Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(51, position);
        }
    }

    /**
     * Memo slot 52. Kinds 22 and 9 select AbsoluteValue. This branch comes after the other math
     * functions in both parseUnary and scanPrimary.
     */
    private boolean lookaheadMathFunction22Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMathFunction22Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(52, position);
        }
    }

    /**
     * Memo slot 53. Kinds 43 and 9 select the two-argument Power call.
     */
    private boolean lookaheadPowerFunctionCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanPowerFunctionCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(53, position);
        }
    }

    /**
     * Memo slot 54. Kinds 71 and 9 select EquivalentRateFunction, which takes three arguments.
     */
    private boolean lookaheadFinancialFunction71Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanFinancialFunction71Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(54, position);
        }
    }

    /**
     * Memo slot 55. Kinds 72 and 9 select FutureValueFunction, which takes five arguments.
     */
    private boolean lookaheadFinancialFunction72Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanFinancialFunction72Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(55, position);
        }
    }

    /**
     * Memo slot 56. Kinds 44 and 9 select DateFunction, which takes three arguments.
     */
    private boolean lookaheadDateCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(56, position);
        }
    }

    /**
     * Memo slot 57. Kinds 45 and 9 select TimeFunction, which takes three arguments.
     */
    private boolean lookaheadTimeCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanTimeCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(57, position);
        }
    }

    /**
     * Memo slot 58. Kinds 46 and 9 select DateTimeFunction, which takes six arguments.
     */
    private boolean lookaheadDateTimeCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDateTimeCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(58, position);
        }
    }

    /**
     * Memo slot 59. Kinds 47 and 9 select YearFunction.
     */
    private boolean lookaheadYearCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanYearCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(59, position);
        }
    }

    /**
     * Memo slot 60. Kinds 48 and 9 select MonthFunction.
     */
    private boolean lookaheadMonthCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMonthCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(60, position);
        }
    }

    /**
     * Memo slot 61. Kinds 49 and 9 select DayFunction.
     */
    private boolean lookaheadDayCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDayCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(61, position);
        }
    }

    /**
     * Memo slot 62. Kinds 50 and 9 select HourFunction.
     */
    private boolean lookaheadHourCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanHourCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(62, position);
        }
    }

    /**
     * Memo slot 63. Kinds 51 and 9 select MinuteFunction.
     */
    private boolean lookaheadMinuteCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMinuteCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(63, position);
        }
    }

    /**
     * Memo slot 64. Kinds 52 and 9 select SecondFunction.
     */
    private boolean lookaheadSecondCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanSecondCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(64, position);
        }
    }

    /**
     * Memo slot 65. Kinds 53 and 9 select NowFunction, whose parentheses must be empty.
     */
    private boolean lookaheadNowCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanNowCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(65, position);
        }
    }

    /**
     * Memo slot 66. Kinds 54 and 9 select TodayFunction, also with no arguments.
     */
    private boolean lookaheadTodayCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanTodayCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(66, position);
        }
    }

    /**
     * Memo slot 67. Kinds 58 and 9 select LeftFunction.
     */
    private boolean lookaheadLeftCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanLeftCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(67, position);
        }
    }

    /**
     * Memo slot 68. Kinds 59 and 9 select RightFunction.
     */
    private boolean lookaheadRightCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanRightCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(68, position);
        }
    }

    /**
     * Memo slot 69. Kinds 60 and 9 select MidFunction, which takes three arguments.
     */
    private boolean lookaheadMidCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanMidCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(69, position);
        }
    }

    /**
     * Memo slot 70. Kinds 61 and 9 select LenFunction.
     */
    private boolean lookaheadLenCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanLenCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(70, position);
        }
    }

    /**
     * Memo slot 71. Kinds 62 and 9 select UpperFunction.
     */
    private boolean lookaheadUpperCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanUpperCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(71, position);
        }
    }

    /**
     * Memo slot 72. Kinds 63 and 9 select LowerFunction.
     */
    private boolean lookaheadLowerCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanLowerCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(72, position);
        }
    }

    /**
     * Memo slot 73. Kinds 7 and 9 select AndFunction, which takes a variable argument list.
     */
    private boolean lookaheadAndCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanAndCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(73, position);
        }
    }

    /**
     * Memo slot 74. Kinds 8 and 9 select OrFunction, which takes a variable argument list.
     */
    private boolean lookaheadOrCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanOrCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(74, position);
        }
    }

    /**
     * Memo slot 75. Kinds 55 and 9 select SumFunction.
     */
    private boolean lookaheadListFunction55Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction55Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(75, position);
        }
    }

    /**
     * Memo slot 76. Kinds 57 and 9 select ConcatenateFunction.
     */
    private boolean lookaheadListFunction57Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction57Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(76, position);
        }
    }

    /**
     * Memo slot 77. Kinds 64 and 9 select MaxFunction.
     */
    private boolean lookaheadListFunction64Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction64Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(77, position);
        }
    }

    /**
     * Memo slot 78. Kinds 65 and 9 select MinFunction.
     */
    private boolean lookaheadListFunction65Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction65Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(78, position);
        }
    }

    /**
     * Memo slot 79. Kinds 66 and 9 select AverageFunction.
     */
    private boolean lookaheadListFunction66Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction66Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(79, position);
        }
    }

    /**
     * Memo slot 80. Kinds 67 and 9 select CountFunction.
     */
    private boolean lookaheadListFunction67Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction67Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(80, position);
        }
    }

    /**
     * Memo slot 81. Kinds 68 and 9 select CountBlankFunction.
     */
    private boolean lookaheadListFunction68Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction68Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(81, position);
        }
    }

    /**
     * Memo slot 82. Kinds 69 and 9 select HLookupFunction.
     */
    private boolean lookaheadListFunction69Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction69Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(82, position);
        }
    }

    /**
     * Memo slot 83. Kinds 70 and 9 select VLookupFunction.
     */
    private boolean lookaheadListFunction70Call(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanListFunction70Call();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(83, position);
        }
    }

    /**
     * Memo slot 84. Kinds 56 and 9 select IfFunction.
     */
    private boolean lookaheadIfCall(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanIfCall();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(84, position);
        }
    }

    /**
     * Memo slot 85. It tests a single kind 77 token.
     */
    private boolean lookaheadBoolean(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanBoolean();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(85, position);
        }
    }

    /**
     * Memo slot 86. It tests a single kind 78 token.
     */
    private boolean lookaheadInteger(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanInteger();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(86, position);
        }
    }

    /**
     * Memo slot 87. It tests a single kind 79 token.
     */
    private boolean lookaheadDecimal(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanDecimal();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(87, position);
        }
    }

    /**
     * Memo slot 88. Kind 76 then kind 75 selects a range. It is tested before the single-cell
     * form, so a cell followed by kind 75 becomes a range.
     */
    private boolean lookaheadRange(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanRangeEntry();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(88, position);
        }
    }

    /**
     * Memo slot 89. It tests a lone kind 76 token, reached only when the range test failed.
     */
    private boolean lookaheadCell(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanCellEntry();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(89, position);
        }
    }

    /**
     * Memo slot 90. It tests a kind 81 token.
     */
    private boolean lookaheadString(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanString();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(90, position);
        }
    }

    /**
     * Memo slot 91. This is the last primary choice in parseUnary, a kind 82 token.
     */
    private boolean lookaheadUnterminatedString(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanUnterminatedString();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(91, position);
        }
    }

    /**
     * Memo slot 92. It is parseArguments' loop condition: a separator of kind 73 or 74 followed by
     * the start of an expression.
     */
    private boolean lookaheadNextArgument(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanNextArgument();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(92, position);
        }
    }

    /**
     * Memo slot 93. It selects kind 73 as the argument separator.
     */
    private boolean lookaheadArgumentComma(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanArgumentComma();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(93, position);
        }
    }

    /**
     * Memo slot 94. It selects kind 74 as the argument separator when kind 73 is absent.
     */
    private boolean lookaheadArgumentSemicolon(final int position) {
        scanPosition = position;
        lookaheadLimit = currentNode = head;
        try {
            return !scanArgumentSemicolon();
        } catch (LookaheadException le) {
            return true;
        }
        finally {
            memoize(94, position);
        }
    }

    // Scan productions: each returns true when the tokens do not match

    private boolean scanDateOrTimeEntry() {
        // Same match as scanDateOrTime. lookaheadDateOrTime and replay slot 0 start here.
        return scanDateOrTime();
    }

    private boolean scanDateOrTimeOption() {
        // Same match as scanDateOrTime, reached from scanStatement.
        return scanDateOrTime();
    }

    /**
     * Both alternatives start from the same mark: the time literal first, then the date literal. A
     * false result from either means a match and ends the choice, while true means neither
     * matched.
     */
    private boolean scanDateOrTime() {
        final Token mark = currentNode;
        if (!scanTimeLiteral()) {
            return false;
        }
        currentNode = mark;
        if (!scanDateLiteral()) {
            return false;
        }
        return true;
    }

    private boolean scanTimeLiteral() {
        // A time literal is kind 78, kind 75, kind 78, then the optional seconds pair.
        if (scanToken(78) || scanToken(75) || scanToken(78)) {
            return true;
        }
        final Token mark = currentNode;
        // Optional part: if the seconds do not match, currentNode goes back to the mark and the
        // literal ends after the minutes.
        if (scanTimeLiteralSeconds()) {
            currentNode = mark;
        }
        return false;
    }

    private boolean scanTimeLiteralSeconds() {
        return scanToken(75) || scanToken(78);
    }

    private boolean scanDateLiteral() {
        // A date literal is three kind 78 tokens separated by kind 13, the same kind scanDivide
        // uses, followed by an optional time part.
        if (scanToken(78) || scanToken(13) || scanToken(78) || scanToken(13) || scanToken(78)) {
            return true;
        }
        final Token mark = currentNode;
        if (scanDateLiteralTime()) {
            currentNode = mark;
        }
        return false;
    }

    private boolean scanDateLiteralTime() {
        // The time part follows the day token directly, with no separator kind between them.
        if (scanToken(78) || scanToken(75) || scanToken(78)) {
            return true;
        }
        final Token mark = currentNode;
        if (scanDateLiteralSeconds()) {
            currentNode = mark;
        }
        return false;
    }

    private boolean scanDateLiteralSeconds() {
        return scanToken(75) || scanToken(78);
    }

    /**
     * Same match as scanExpression. lookaheadExpression and replay slot 1 start here.
     */
    private boolean scanExpressionEntry() {
        return scanExpression();
    }

    /**
     * An optional RandomNumber argument is scanned as a full expression.
     */
    private boolean scanOptionalArgument() {
        return scanExpression();
    }

    /**
     * An expression is an additive part followed by at most one comparison suffix. If no suffix
     * matches, the cursor is rewound and the expression ends after the additive part.
     */
    private boolean scanExpression() {
        if (scanAdditive()) {
            return true;
        }
        final Token mark = currentNode;
        if (scanComparisonSuffix()) {
            currentNode = mark;
        }
        return false;
    }

    /**
     * Kind 16 followed by an expression. scanEqual starts with the same kind, but this one allows
     * no left operand.
     */
    private boolean scanAssignment() {
        return scanToken(16) || scanExpression();
    }

    /**
     * The three statement forms are tried in order from the same mark: date or time literal, bare
     * expression, then kind-16 form.
     */
    private boolean scanStatement() {
        final Token mark = currentNode;
        if (!scanDateOrTimeOption()) {
            return false;
        }
        currentNode = mark;
        if (!scanExpressionEntry()) {
            return false;
        }
        currentNode = mark;
        if (!scanAssignment()) {
            return false;
        }
        return true;
    }

    /**
     * Matches only kind 0.
     */
    private boolean scanEndOfInput() {
        return scanToken(0);
    }

    /**
     * The six comparison alternatives are tried in the order parseComparison tests them, each from
     * the same mark.
     */
    private boolean scanComparisonSuffix() {
        final Token mark = currentNode;
        if (!scanEqual()) {
            return false;
        }
        currentNode = mark;
        if (!scanNotEqual()) {
            return false;
        }
        currentNode = mark;
        if (!scanLess()) {
            return false;
        }
        currentNode = mark;
        if (!scanLessOrEqual()) {
            return false;
        }
        currentNode = mark;
        if (!scanGreater()) {
            return false;
        }
        currentNode = mark;
        if (!scanGreaterOrEqual()) {
            return false;
        }
        return true;
    }

    /**
     * Each comparison scan is its operator kind followed by one additive operand.
     */
    private boolean scanEqual() {
        return scanToken(16) || scanAdditive();
    }

    private boolean scanNotEqual() {
        return scanToken(17) || scanAdditive();
    }

    private boolean scanLess() {
        return scanToken(18) || scanAdditive();
    }

    private boolean scanLessOrEqual() {
        return scanToken(19) || scanAdditive();
    }

    private boolean scanGreater() {
        return scanToken(20) || scanAdditive();
    }

    private boolean scanGreaterOrEqual() {
        return scanToken(21) || scanAdditive();
    }

    /**
     * After the first multiplicative, the do-while keeps scanning suffixes while they match. mark
     * keeps the position before the attempt that failed, and the cursor is set back to it, so zero
     * or more suffixes are accepted.
     */
    private boolean scanAdditive() {
        if (scanMultiplicative()) {
            return true;
        }
        Token mark;
        do {
            mark = currentNode;
        } while (!scanAdditiveSuffix());
        currentNode = mark;
        return false;
    }

    /**
     * Kind 14 is tried before kind 15, matching the order in parseAdditive.
     */
    private boolean scanAdditiveSuffix() {
        final Token mark = currentNode;
        if (!scanPlus()) {
            return false;
        }
        currentNode = mark;
        if (!scanMinus()) {
            return false;
        }
        return true;
    }

    private boolean scanPlus() {
        return scanToken(14) || scanMultiplicative();
    }

    private boolean scanMinus() {
        return scanToken(15) || scanMultiplicative();
    }

    /**
     * Uses the same zero-or-more pattern as scanAdditive, one precedence level lower.
     */
    private boolean scanMultiplicative() {
        if (scanPower()) {
            return true;
        }
        Token mark;
        do {
            mark = currentNode;
        } while (!scanMultiplicativeSuffix());
        currentNode = mark;
        return false;
    }

    /**
     * Kind 12 is tried before kind 13, matching the order in parseMultiplicative.
     */
    private boolean scanMultiplicativeSuffix() {
        final Token mark = currentNode;
        if (!scanMultiply()) {
            return false;
        }
        currentNode = mark;
        if (!scanDivide()) {
            return false;
        }
        return true;
    }

    private boolean scanMultiply() {
        return scanToken(12) || scanPower();
    }

    private boolean scanDivide() {
        return scanToken(13) || scanPower();
    }

    /**
     * Uses the same zero-or-more pattern, for suffixes made of kind 11 and a primary.
     */
    private boolean scanPower() {
        if (scanPrimary()) {
            return true;
        }
        Token mark;
        do {
            mark = currentNode;
        } while (!scanPowerSuffix());
        currentNode = mark;
        return false;
    }

    private boolean scanPowerSuffix() {
        return scanToken(11) || scanPrimary();
    }

    /**
     * Tries each primary form from the same mark in the order parseUnary tests them. A new form
     * needs the same position in both methods, because the lookahead decides which branch
     * parseUnary enters.
     */
    private boolean scanPrimary() {
        final Token mark = currentNode;
        if (!scanParenthesized()) {
            return false;
        }
        currentNode = mark;
        if (!scanNegation()) {
            return false;
        }
        currentNode = mark;
        if (!scanNot()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction23Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction24Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction25Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction26Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction27Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction28Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction29Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction30Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction31Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction32Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction33Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction34Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction35Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction36Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction37Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction38Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction39Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction40Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction41Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction42Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanMathFunction22Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanPowerFunctionCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanFinancialFunction71Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanFinancialFunction72Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanDateCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanTimeCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanDateTimeCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanYearCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanMonthCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanDayCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanHourCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanMinuteCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanSecondCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanNowCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanTodayCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanLeftCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanRightCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanMidCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanLenCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanUpperCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanLowerCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanAndCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanOrCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction55Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction57Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction64Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction65Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction66Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction67Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction68Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction69Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanListFunction70Call()) {
            return false;
        }
        currentNode = mark;
        if (!scanIfCall()) {
            return false;
        }
        currentNode = mark;
        if (!scanBoolean()) {
            return false;
        }
        currentNode = mark;
        if (!scanInteger()) {
            return false;
        }
        currentNode = mark;
        if (!scanDecimal()) {
            return false;
        }
        currentNode = mark;
        // The range scan comes before the cell scan, so kind 76 followed by kind 75 is treated as
        // a range.
        if (!scanRangeEntry()) {
            return false;
        }
        currentNode = mark;
        if (!scanCellEntry()) {
            return false;
        }
        currentNode = mark;
        if (!scanString()) {
            return false;
        }
        currentNode = mark;
        if (!scanUnterminatedString()) {
            return false;
        }
        return true;
    }

    /**
     * The closing kind 10 is not scanned here; parseUnary consumes it after the inner comparison.
     */
    private boolean scanParenthesized() {
        return scanToken(9) || scanExpression();
    }

    /**
     * The operand is a primary, so kind 15 may repeat, as in a double negation.
     */
    private boolean scanNegation() {
        return scanToken(15) || scanPrimary();
    }

    private boolean scanNot() {
        return scanToken(6) || scanPrimary();
    }

    /**
     * Function-call scans check only the function kind and the opening kind 9, without looking at
     * the arguments. With a budget of 2, these two tokens alone choose the branch.
     */
    private boolean scanMathFunction22Call() {
        return scanToken(22) || scanToken(9);
    }

    private boolean scanMathFunction23Call() {
        return scanToken(23) || scanToken(9);
    }

    private boolean scanMathFunction24Call() {
        return scanToken(24) || scanToken(9);
    }

    private boolean scanMathFunction25Call() {
        return scanToken(25) || scanToken(9);
    }

    private boolean scanMathFunction26Call() {
        return scanToken(26) || scanToken(9);
    }

    private boolean scanMathFunction27Call() {
        return scanToken(27) || scanToken(9);
    }

    private boolean scanMathFunction28Call() {
        return scanToken(28) || scanToken(9);
    }

    private boolean scanMathFunction29Call() {
        return scanToken(29) || scanToken(9);
    }

    private boolean scanMathFunction30Call() {
        return scanToken(30) || scanToken(9);
    }

    private boolean scanMathFunction31Call() {
        return scanToken(31) || scanToken(9);
    }

    private boolean scanMathFunction32Call() {
        return scanToken(32) || scanToken(9);
    }

    private boolean scanMathFunction33Call() {
        return scanToken(33) || scanToken(9);
    }

    private boolean scanMathFunction34Call() {
        return scanToken(34) || scanToken(9);
    }

    private boolean scanMathFunction35Call() {
        return scanToken(35) || scanToken(9);
    }

    private boolean scanMathFunction36Call() {
        return scanToken(36) || scanToken(9);
    }

    private boolean scanMathFunction37Call() {
        return scanToken(37) || scanToken(9);
    }

    private boolean scanMathFunction38Call() {
        return scanToken(38) || scanToken(9);
    }

    private boolean scanMathFunction39Call() {
        return scanToken(39) || scanToken(9);
    }

    private boolean scanMathFunction40Call() {
        return scanToken(40) || scanToken(9);
    }

    private boolean scanMathFunction41Call() {
        return scanToken(41) || scanToken(9);
    }

    private boolean scanMathFunction42Call() {
        return scanToken(42) || scanToken(9);
    }

    /**
     * Kind 43 leads to the same Power node that the kind 11 operator builds.
     */
    private boolean scanPowerFunctionCall() {
        return scanToken(43) || scanToken(9);
    }

    private boolean scanFinancialFunction71Call() {
        return scanToken(71) || scanToken(9);
    }

    private boolean scanFinancialFunction72Call() {
        return scanToken(72) || scanToken(9);
    }

    private boolean scanDateCall() {
        return scanToken(44) || scanToken(9);
    }

    private boolean scanTimeCall() {
        return scanToken(45) || scanToken(9);
    }

    private boolean scanDateTimeCall() {
        return scanToken(46) || scanToken(9);
    }

    private boolean scanYearCall() {
        return scanToken(47) || scanToken(9);
    }

    private boolean scanMonthCall() {
        return scanToken(48) || scanToken(9);
    }

    private boolean scanDayCall() {
        return scanToken(49) || scanToken(9);
    }

    private boolean scanHourCall() {
        return scanToken(50) || scanToken(9);
    }

    private boolean scanMinuteCall() {
        return scanToken(51) || scanToken(9);
    }

    private boolean scanSecondCall() {
        return scanToken(52) || scanToken(9);
    }

    private boolean scanNowCall() {
        return scanToken(53) || scanToken(9);
    }

    private boolean scanTodayCall() {
        return scanToken(54) || scanToken(9);
    }

    private boolean scanLeftCall() {
        return scanToken(58) || scanToken(9);
    }

    private boolean scanRightCall() {
        return scanToken(59) || scanToken(9);
    }

    private boolean scanMidCall() {
        return scanToken(60) || scanToken(9);
    }

    private boolean scanLenCall() {
        return scanToken(61) || scanToken(9);
    }

    private boolean scanUpperCall() {
        return scanToken(62) || scanToken(9);
    }

    private boolean scanLowerCall() {
        return scanToken(63) || scanToken(9);
    }

    private boolean scanAndCall() {
        return scanToken(7) || scanToken(9);
    }

    private boolean scanOrCall() {
        return scanToken(8) || scanToken(9);
    }

    private boolean scanListFunction55Call() {
        return scanToken(55) || scanToken(9);
    }

    private boolean scanListFunction57Call() {
        return scanToken(57) || scanToken(9);
    }

    private boolean scanListFunction64Call() {
        return scanToken(64) || scanToken(9);
    }

    private boolean scanListFunction65Call() {
        return scanToken(65) || scanToken(9);
    }

    private boolean scanListFunction66Call() {
        return scanToken(66) || scanToken(9);
    }

    private boolean scanListFunction67Call() {
        return scanToken(67) || scanToken(9);
    }

    private boolean scanListFunction68Call() {
        return scanToken(68) || scanToken(9);
    }

    private boolean scanListFunction69Call() {
        return scanToken(69) || scanToken(9);
    }

    private boolean scanListFunction70Call() {
        return scanToken(70) || scanToken(9);
    }

    /**
     * IF is scanned like the other calls; its separators of kind 73 or 74 are checked later by
     * their own lookaheads.
     */
    private boolean scanIfCall() {
        return scanToken(56) || scanToken(9);
    }

    private boolean scanBoolean() {
        return scanToken(77);
    }

    private boolean scanInteger() {
        return scanToken(78);
    }

    private boolean scanDecimal() {
        return scanToken(79);
    }

    private boolean scanRangeEntry() {
        return scanRange();
    }

    /**
     * Only the first corner and kind 75 are scanned; parseRange consumes the second corner.
     */
    private boolean scanRange() {
        return scanToken(76) || scanToken(75);
    }

    private boolean scanCellEntry() {
        return scanCell();
    }

    private boolean scanCell() {
        return scanToken(76);
    }

    private boolean scanString() {
        return scanToken(81);
    }

    private boolean scanUnterminatedString() {
        return scanToken(82);
    }

    /**
     * The comma and semicolon scans share kinds 73 and 74. The separate methods give each call
     * site in parseUnary and parseArguments its own memo slot and replay case.
     */
    private boolean scanFirstComma() {
        return scanToken(73);
    }

    private boolean scanFirstSemicolon() {
        return scanToken(74);
    }

    private boolean scanSecondComma() {
        return scanToken(73);
    }

    private boolean scanSecondSemicolon() {
        return scanToken(74);
    }

    private boolean scanArgumentComma() {
        return scanToken(73);
    }

    private boolean scanArgumentSemicolon() {
        return scanToken(74);
    }

    /**
     * Accepts kind 73, or kind 74 after rewinding, and then requires an expression. With a budget
     * of 2, a separator plus the first token of the next argument decides that parseArguments
     * continues.
     */
    private boolean scanNextArgument() {
        final Token mark = currentNode;
        if (scanArgumentComma()) {
            currentNode = mark;
            if (scanArgumentSemicolon()) {
                return true;
            }
        }
        return scanExpression();
    }

    /**
     * Builds expected-token sequences during replay. A kind found at the next distance
     * (expansionLength + 1) extends the buffer. A kind at any other distance first copies the
     * pending sequence into currentExpansion, then keeps the first index - 1 entries and writes
     * this kind at index - 1. Example: kinds recorded at distances 1 and 2 give a pending pair,
     * and a new kind at distance 2 replaces the second entry.
     */
    private void recordExpansion(final int kind, final int index) {
        // Distances of 100 or more would fall outside expansionBuffer.
        if (index >= 100) {
            return;
        }
        if (index == expansionLength + 1) {
            expansionBuffer[expansionLength++] = kind;
        } else if (expansionLength != 0) {
            currentExpansion = new int[expansionLength];
            for (int i = 0; i < expansionLength; i++) {
                currentExpansion[i] = expansionBuffer[i];
            }
            sequences:
            for (Object entry : expectedSequences) {
                final int[] sequence = (int[]) entry;
                if (sequence.length != currentExpansion.length) {
                    continue;
                }
                for (int i = 0; i < currentExpansion.length; i++) {
                    if (sequence[i] != currentExpansion[i]) {
                        continue sequences;
                    }
                }
                expectedSequences.add(currentExpansion);
                break;
            }
            // Index 0, passed by generateParseException, only closes the pending sequence and
            // leaves the buffer untouched.
            if (index != 0) {
                expansionLength = index;
                expansionBuffer[index - 1] = kind;
            }
        }
    }

    /**
     * Stores a finished lookahead in slot fun. expiry marks the memoPosition up to which the
     * scanned tokens are still unconsumed, result is the head the scan started after, and offset
     * is the original budget.
     */
    private void memoize(final int fun, final int start) {
        MemoEntry memoEntry = memo[fun];
        // Live entries, whose expiry is past memoPosition, are kept. The first stale entry is
        // overwritten, or a new one is appended when every entry in the chain is live.
        while (memoEntry.expiry > memoPosition) {
            if (memoEntry.next == null) {
                memoEntry.next = new MemoEntry();
                memoEntry = memoEntry.next;
                break;
            }
            memoEntry = memoEntry.next;
        }
        // start - scanPosition is the number of new tokens the lookahead reached. With
        // memoPosition 5, a budget of 2 and one token reached before a mismatch, scanPosition is 1
        // and expiry becomes 6, so the entry stays live until one more token is consumed.
        memoEntry.expiry = memoPosition + start - scanPosition;
        memoEntry.result = head;
        memoEntry.offset = start;
    }

    // Runs the memoized lookaheads again while recording the expected token sequences
    private void replayMemo() {
        isRecording = true;
        for (int i = 0; i < 95; i++) {
            // The try wraps the whole entry chain of one slot. A lookaheadSuccess thrown by one
            // replayed scan skips that slot's remaining entries and moves on to the next slot.
            try {
                MemoEntry memoEntry = memo[i];
                do {
                    // Entries whose tokens are already consumed are skipped. Restoring the
                    // original budget and setting both cursors to the saved head repeats the exact
                    // scan, this time with recording on.
                    if (memoEntry.expiry > memoPosition) {
                        scanPosition = memoEntry.offset;
                        lookaheadLimit = currentNode = memoEntry.result;
                        // Case numbers equal the slot numbers the lookahead methods pass to
                        // memoize. The scans' boolean results are discarded, because only the
                        // kinds recorded through scanToken matter here.
                        switch (i) {
                            case 0: {
                                scanDateOrTimeEntry();
                                break;
                            }
                            case 1: {
                                scanExpressionEntry();
                                break;
                            }
                            case 2: {
                                scanAssignment();
                                break;
                            }
                            case 3: {
                                scanStatement();
                                break;
                            }
                            case 4: {
                                scanEndOfInput();
                                break;
                            }
                            case 5: {
                                scanTimeLiteralSeconds();
                                break;
                            }
                            case 6: {
                                scanDateLiteralSeconds();
                                break;
                            }
                            case 7: {
                                scanDateLiteralTime();
                                break;
                            }
                            case 8: {
                                scanTimeLiteral();
                                break;
                            }
                            case 9: {
                                scanDateLiteral();
                                break;
                            }
                            case 10: {
                                scanEqual();
                                break;
                            }
                            case 11: {
                                scanNotEqual();
                                break;
                            }
                            case 12: {
                                scanLess();
                                break;
                            }
                            case 13: {
                                scanLessOrEqual();
                                break;
                            }
                            case 14: {
                                scanGreater();
                                break;
                            }
                            case 15: {
                                scanGreaterOrEqual();
                                break;
                            }
                            case 16: {
                                scanComparisonSuffix();
                                break;
                            }
                            case 17: {
                                scanAdditiveSuffix();
                                break;
                            }
                            case 18: {
                                scanPlus();
                                break;
                            }
                            case 19: {
                                scanMinus();
                                break;
                            }
                            case 20: {
                                scanMultiplicativeSuffix();
                                break;
                            }
                            case 21: {
                                scanMultiply();
                                break;
                            }
                            case 22: {
                                scanDivide();
                                break;
                            }
                            case 23: {
                                scanPowerSuffix();
                                break;
                            }
                            case 24: {
                                scanOptionalArgument();
                                break;
                            }
                            case 25: {
                                scanFirstComma();
                                break;
                            }
                            case 26: {
                                scanFirstSemicolon();
                                break;
                            }
                            case 27: {
                                scanSecondComma();
                                break;
                            }
                            case 28: {
                                scanSecondSemicolon();
                                break;
                            }
                            case 29: {
                                scanParenthesized();
                                break;
                            }
                            case 30: {
                                scanNegation();
                                break;
                            }
                            case 31: {
                                scanNot();
                                break;
                            }
                            case 32: {
                                scanMathFunction23Call();
                                break;
                            }
                            case 33: {
                                scanMathFunction24Call();
                                break;
                            }
                            case 34: {
                                scanMathFunction25Call();
                                break;
                            }
                            case 35: {
                                scanMathFunction26Call();
                                break;
                            }
                            case 36: {
                                scanMathFunction27Call();
                                break;
                            }
                            case 37: {
                                scanMathFunction28Call();
                                break;
                            }
                            case 38: {
                                scanMathFunction29Call();
                                break;
                            }
                            case 39: {
                                scanMathFunction30Call();
                                break;
                            }
                            case 40: {
                                scanMathFunction31Call();
                                break;
                            }
                            case 41: {
                                scanMathFunction32Call();
                                break;
                            }
                            case 42: {
                                scanMathFunction33Call();
                                break;
                            }
                            case 43: {
                                scanMathFunction34Call();
                                break;
                            }
                            case 44: {
                                scanMathFunction35Call();
                                break;
                            }
                            case 45: {
                                scanMathFunction36Call();
                                break;
                            }
                            case 46: {
                                scanMathFunction37Call();
                                break;
                            }
                            case 47: {
                                scanMathFunction38Call();
                                break;
                            }
                            case 48: {
                                scanMathFunction39Call();
                                break;
                            }
                            case 49: {
                                scanMathFunction40Call();
                                break;
                            }
                            case 50: {
                                scanMathFunction41Call();
                                break;
                            }
                            case 51: {
                                scanMathFunction42Call();
                                break;
                            }
                            case 52: {
                                scanMathFunction22Call();
                                break;
                            }
                            case 53: {
                                scanPowerFunctionCall();
                                break;
                            }
                            case 54: {
                                scanFinancialFunction71Call();
                                break;
                            }
                            case 55: {
                                scanFinancialFunction72Call();
                                break;
                            }
                            case 56: {
                                scanDateCall();
                                break;
                            }
                            case 57: {
                                scanTimeCall();
                                break;
                            }
                            case 58: {
                                scanDateTimeCall();
                                break;
                            }
                            case 59: {
                                scanYearCall();
                                break;
                            }
                            case 60: {
                                scanMonthCall();
                                break;
                            }
                            case 61: {
                                scanDayCall();
                                break;
                            }
                            case 62: {
                                scanHourCall();
                                break;
                            }
                            case 63: {
                                scanMinuteCall();
                                break;
                            }
                            case 64: {
                                scanSecondCall();
                                break;
                            }
                            case 65: {
                                scanNowCall();
                                break;
                            }
                            case 66: {
                                scanTodayCall();
                                break;
                            }
                            case 67: {
                                scanLeftCall();
                                break;
                            }
                            case 68: {
                                scanRightCall();
                                break;
                            }
                            case 69: {
                                scanMidCall();
                                break;
                            }
                            case 70: {
                                scanLenCall();
                                break;
                            }
                            case 71: {
                                scanUpperCall();
                                break;
                            }
                            case 72: {
                                scanLowerCall();
                                break;
                            }
                            case 73: {
                                scanAndCall();
                                break;
                            }
                            case 74: {
                                scanOrCall();
                                break;
                            }
                            case 75: {
                                scanListFunction55Call();
                                break;
                            }
                            case 76: {
                                scanListFunction57Call();
                                break;
                            }
                            case 77: {
                                scanListFunction64Call();
                                break;
                            }
                            case 78: {
                                scanListFunction65Call();
                                break;
                            }
                            case 79: {
                                scanListFunction66Call();
                                break;
                            }
                            case 80: {
                                scanListFunction67Call();
                                break;
                            }
                            case 81: {
                                scanListFunction68Call();
                                break;
                            }
                            case 82: {
                                scanListFunction69Call();
                                break;
                            }
                            case 83: {
                                scanListFunction70Call();
                                break;
                            }
                            case 84: {
                                scanIfCall();
                                break;
                            }
                            case 85: {
                                scanBoolean();
                                break;
                            }
                            case 86: {
                                scanInteger();
                                break;
                            }
                            case 87: {
                                scanDecimal();
                                break;
                            }
                            case 88: {
                                scanRangeEntry();
                                break;
                            }
                            case 89: {
                                scanCellEntry();
                                break;
                            }
                            case 90: {
                                scanString();
                                break;
                            }
                            case 91: {
                                scanUnterminatedString();
                                break;
                            }
                            case 92: {
                                scanNextArgument();
                                break;
                            }
                            case 93: {
                                scanArgumentComma();
                                break;
                            }
                            case 94: {
                                scanArgumentSemicolon();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    memoEntry = memoEntry.next;
                } while (memoEntry != null);
            }
            catch (LookaheadException lookaheadException) {
            }
        }
        isRecording = false;
    }

    /**
     * Parses one statement or detects empty input, and packages the formula, the collected
     * references and the errors into a ParseResult. ParseError and TokenError do not escape: each
     * becomes an ErrorMessage and a result with null formula and references. A TokenError without
     * a message raises an Error instead.
     */
    public final ParseResult parse() {
        // Stays -1 when the lexer message has no "column " part.
        int column = -1;
        ParseResult result;
        try {
            // Two tokens decide whether the input starts any statement form at all.
            if (lookaheadStatement(2)) {
                // The unlimited budget makes the lookahead check the literal in full, but not the
                // tokens after it; the consumeToken(0) below checks those.
                if (lookaheadDateOrTime(Integer.MAX_VALUE)) {
                    ReferenceFormula formula = parseDateTime();
                    // The first ParseResult argument is true for the date/time and bare-expression
                    // forms, and false for the kind-16 form.
                    result = new ParseResult(true, formula, references, errors);
                } else if (lookaheadExpression(2)) {
                    ReferenceFormula formula = parseComparison();
                    result = new ParseResult(true, formula, references, errors);
                } else {
                    if (!lookaheadAssignment(2)) {
                        // None of the three forms matched beyond the first two tokens, so this
                        // raises the ParseError. The throw after it is reached only if that call
                        // returns.
                        consumeToken(-1);
                        throw new ParseError();
                    }
                    // The leading kind 16 is consumed and not stored; the rest parses as an
                    // ordinary comparison.
                    consumeToken(16);
                    ReferenceFormula formula = parseComparison();
                    result = new ParseResult(false, formula, references, errors);
                }
                // The statement must take the whole input, so "=1+" or "=1 2" is an error.
                consumeToken(0);
            } else {
                // Without a statement start, the only accepted input is kind 0 right away. It is
                // reported as "Empty program" at position 0, 0.
                if (!lookaheadEndOfInput(2)) {
                    consumeToken(-1);
                    throw new ParseError();
                }
                consumeToken(0);
                ErrorMessage message = new ErrorMessage("Empty program", 0, 0);
                errors.add(message);
                result = new ParseResult(false, null, null, errors);
            }
        } catch (ParseError error) {
            // The ParseError holds the last consumed token, so its next token is the one that
            // failed, and that token's line and column locate the message.
            ErrorMessage message = new ErrorMessage(error.getMessage(), error.currentToken.next.beginLine, error.currentToken.next.beginColumn);
            errors.add(message);
            result = new ParseResult(false, null, null, errors);
        } catch (TokenError tokenError) {
            String message = tokenError.getMessage();
            if (message == null) {
                throw new Error("Missing return statement in function");
            }
            // The lexer reports the position as "line N, column M."
            int lineStart = message.indexOf("line ");
            int line;
            if (lineStart != -1) {
                lineStart += 5;
                int lineEnd = message.indexOf(",", lineStart);
                if (lineEnd != -1) {
                    line = Integer.parseInt(message.substring(lineStart, lineEnd));
                } else {
                    line = -1;
                }
            } else {
                line = -1;
            }
            int columnStart = message.indexOf("column ");
            if (columnStart != -1) {
                // Seven is the length of "column ". The number runs to the next period.
                columnStart += 7;
                int columnEnd = message.indexOf(".", columnStart);
                if (columnEnd != -1) {
                    column = Integer.parseInt(message.substring(columnStart, columnEnd));
                }
            }
            ErrorMessage errorMessage = new ErrorMessage(tokenError.getMessage(), line, column);
            errors.add(errorMessage);
            result = new ParseResult(false, null, null, errors);
        }
        return result;
    }

    /**
     * Turns a time literal into a fraction of a day, or a date literal with optional time into
     * days counted from the Calendar epoch, and wraps the number in a ConstantFormula. Token text
     * is read with Integer.parseInt. Text that does not parse keeps the default assigned next to
     * it instead of raising an error.
     */
    public
    ReferenceFormula parseDateTime()
            throws ParseError
    {
        ConstantFormula constant;
        // The second token decides between the two literals: kind 75 here means a time, and kind
        // 13 a date.
        if (lookaheadTimeLiteral(2)) {
            Token hoursToken = consumeToken(78);
            consumeToken(75);
            Token minutesToken = consumeToken(78);
            Token secondsToken;
            // Without the seconds pair, secondsToken stays null and the seconds default to 0.
            if (lookaheadTimeLiteralSeconds(2)) {
                consumeToken(75);
                secondsToken = consumeToken(78);
            } else {
                secondsToken = null;
            }
            int hours = 0;
            try {
                hours = hoursToken != null ? Integer.parseInt(hoursToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            int minutes = 0;
            try {
                minutes = minutesToken != null ? Integer.parseInt(minutesToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            int seconds = 0;
            try {
                seconds = secondsToken != null ? Integer.parseInt(secondsToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            // Time of day as a fraction of a day
            CellValue value = new CellValue(((seconds + (minutes * 60 + hours * 3600)) * 1000 + 0) / 8.64E07);
            constant = new ConstantFormula(value);
        } else {
            // Neither literal form matched, so the ParseError is raised here.
            if (!lookaheadDateLiteral(2)) {
                consumeToken(-1);
                throw new ParseError();
            }
            // Year, month and day are read in that order, separated by two kind 13 tokens.
            Token yearToken = consumeToken(78);
            consumeToken(13);
            Token monthToken = consumeToken(78);
            consumeToken(13);
            Token dayToken = consumeToken(78);
            Token secondToken;
            Token minuteToken;
            Token hourToken;
            // The time part is optional, and so are its seconds; missing parts stay null and count
            // as 0.
            if (lookaheadDateLiteralTime(2)) {
                hourToken = consumeToken(78);
                consumeToken(75);
                minuteToken = consumeToken(78);
                if (lookaheadDateLiteralSeconds(2)) {
                    consumeToken(75);
                    secondToken = consumeToken(78);
                } else {
                    secondToken = null;
                }
            } else {
                secondToken = null;
                minuteToken = null;
                hourToken = null;
            }
            // These defaults are used only when a token is null or its text does not parse.
            int year = 1965;
            int day = 22;
            if (yearToken != null) {
                try {
                    year = Integer.parseInt(yearToken.toString());
                } catch (NumberFormatException e) {}
            }
            int month = 5;
            try {
                month = monthToken != null ? Integer.parseInt(monthToken.toString()) : 5;
            } catch (NumberFormatException e) {}
            if (dayToken != null) {
                try {
                    day = Integer.parseInt(dayToken.toString());
                } catch (NumberFormatException e) {}
            }
            int hour = 0;
            try {
                hour = hourToken != null ? Integer.parseInt(hourToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            int minute = 0;
            try {
                minute = minuteToken != null ? Integer.parseInt(minuteToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            int second = 0;
            try {
                second = secondToken != null ? Integer.parseInt(secondToken.toString()) : 0;
            } catch (NumberFormatException e) {}
            // clear() unsets every field, including milliseconds, so only the parsed parts count.
            // month - 1 converts to Calendar's zero-based months. The instance uses the default
            // time zone and locale, so the result depends on them.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, second);
            // getTimeInMillis counts from the epoch, so the result is whole days plus the time as
            // a day fraction. Instants before the epoch give negative values.
            double days = calendar.getTimeInMillis() / 8.64E07;
            CellValue value = new CellValue(days);
            constant = new ConstantFormula(value);
        }
        return constant;
    }

    /**
     * Parses an additive expression and at most one trailing comparison, building a single
     * two-operand node. A second operator is left unconsumed for the caller, which then expects
     * kind 0 or kind 10.
     */
    public
    ReferenceFormula parseComparison()
        throws ParseError
    {
        ReferenceFormula formula = parseAdditive();
        // Checks that one of the six operators and the start of an operand follow. The inner
        // tests, in the same order as scanComparisonSuffix, then pick which operator it is.
        if (lookaheadComparisonSuffix(2)) {
            if (lookaheadEqual(2)) {
                consumeToken(16);
                ReferenceFormula right = parseAdditive();
                formula = new EqualFormula(formula, right);
            } else if (lookaheadNotEqual(2)) {
                consumeToken(17);
                ReferenceFormula right = parseAdditive();
                formula = new NotEqualFormula(formula, right);
            } else if (lookaheadLess(2)) {
                consumeToken(18);
                ReferenceFormula right = parseAdditive();
                formula = new LessFormula(formula, right);
            } else if (lookaheadLessOrEqual(2)) {
                consumeToken(19);
                ReferenceFormula right = parseAdditive();
                formula = new LessOrEqualFormula(formula, right);
            } else if (lookaheadGreater(2)) {
                consumeToken(20);
                ReferenceFormula right = parseAdditive();
                formula = new GreaterFormula(formula, right);
            } else {
                if (!lookaheadGreaterOrEqual(2)) {
                    consumeToken(-1);
                    throw new ParseError();
                }
                consumeToken(21);
                ReferenceFormula right = parseAdditive();
                formula = new GreaterOrEqualFormula(formula, right);
            }
        }
        return formula;
    }

    /**
     * Left-associative: each AddFormula or SubtractFormula takes the tree built so far as its left
     * operand. Operands a, b and c joined by kind 15 give SubtractFormula(SubtractFormula(a, b),
     * c).
     */
    public
    ReferenceFormula parseAdditive()
        throws ParseError
    {
        ReferenceFormula formula = parseMultiplicative();
        // The loop ends as soon as the next two tokens are not an operator of kind 14 or 15
        // followed by the start of an operand.
        while (lookaheadAdditiveSuffix(2)) {
            if (lookaheadPlus(2)) {
                consumeToken(14);
                ReferenceFormula right = parseMultiplicative();
                formula = new AddFormula(formula, right);
                continue;
            }
            if (!lookaheadMinus(2)) {
                consumeToken(-1);
                throw new ParseError();
            }
            consumeToken(15);
            ReferenceFormula right = parseMultiplicative();
            formula = new SubtractFormula(formula, right);
        }
        return formula;
    }

    /**
     * Uses the same left-associative loop with kinds 12 and 13. Operands come from parsePower, so
     * products bind tighter than sums.
     */
    public
    ReferenceFormula parseMultiplicative()
        throws ParseError
    {
        ReferenceFormula formula = parsePower();
        while (lookaheadMultiplicativeSuffix(2)) {
            if (lookaheadMultiply(2)) {
                consumeToken(12);
                ReferenceFormula right = parsePower();
                formula = new MultiplyFormula(formula, right);
                continue;
            }
            if (!lookaheadDivide(2)) {
                consumeToken(-1);
                throw new ParseError();
            }
            consumeToken(13);
            ReferenceFormula right = parsePower();
            formula = new DivideFormula(formula, right);
        }
        return formula;
    }

    /**
     * Operands come from parseUnary, so negation binds tighter than the power operator: kind 15,
     * 2, kind 11, 2 gives Power(NegateFormula(2), 2). Each call takes at most one exponent, and a
     * further kind 11 token is not consumed here.
     */
    public
    ReferenceFormula parsePower()
        throws ParseError
    {
        ReferenceFormula formula = parseUnary();
        if (lookaheadPowerSuffix(2)) {
            consumeToken(11);
            ReferenceFormula exponent = parseUnary();
            formula = new Power(formula, exponent);
        }
        return formula;
    }

    /**
     * Tries each two-token lookahead in turn, in scanPrimary's order, and enters the first branch
     * that matches. It then consumes the form's fixed tokens and parses arguments with
     * parseComparison, so any argument may hold a comparison. Fixed-arity calls separate arguments
     * with kind 73 only, while IF and the list functions also accept kind 74.
     */
    public
    ReferenceFormula parseUnary()
        throws ParseError
    {
        ReferenceFormula result;
        // The inner part is a full comparison, and kind 10 must follow it.
        if (lookaheadParenthesized(2)) {
            consumeToken(9);
            result = parseComparison();
            consumeToken(10);
        } else if (lookaheadNegation(2)) {
            consumeToken(15);
            // The operand is parsed by parseUnary again, so two kind 15 tokens give
            // NegateFormula(NegateFormula(x)).
            ReferenceFormula operand = parseUnary();
            result = new NegateFormula(operand);
        } else if (lookaheadNot(2)) {
            consumeToken(6);
            ReferenceFormula operand = parseUnary();
            result = new NotFunction(operand);
        } else if (lookaheadMathFunction23Call(2)) {
            consumeToken(23);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new NaturalLog(argument);
        } else if (lookaheadMathFunction24Call(2)) {
            consumeToken(24);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new Log10(argument);
        } else if (lookaheadMathFunction25Call(2)) {
            consumeToken(25);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new Exponential(argument);
        } else if (lookaheadMathFunction26Call(2)) {
            consumeToken(26);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new TenToPower(argument);
        } else if (lookaheadMathFunction27Call(2)) {
            consumeToken(27);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcCosine(argument);
        } else if (lookaheadMathFunction28Call(2)) {
            consumeToken(28);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcSine(argument);
        } else if (lookaheadMathFunction29Call(2)) {
            consumeToken(29);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcTangent(argument);
        } else if (lookaheadMathFunction30Call(2)) {
            consumeToken(30);
            consumeToken(9);
            // Two-argument calls require exactly one kind 73 between the arguments, then kind 10.
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(10);
            result = new ArcTangent2(first, second);
        } else if (lookaheadMathFunction31Call(2)) {
            consumeToken(31);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new Cosine(argument);
        } else if (lookaheadMathFunction32Call(2)) {
            consumeToken(32);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new Sine(argument);
        } else if (lookaheadMathFunction33Call(2)) {
            consumeToken(33);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new Tangent(argument);
        } else if (lookaheadMathFunction34Call(2)) {
            consumeToken(34);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcCosineDegrees(argument);
        } else if (lookaheadMathFunction35Call(2)) {
            consumeToken(35);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcSineDegrees(argument);
        } else if (lookaheadMathFunction36Call(2)) {
            consumeToken(36);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new ArcTangentDegrees(argument);
        } else if (lookaheadMathFunction37Call(2)) {
            consumeToken(37);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(10);
            result = new ArcTangent2Degrees(first, second);
        } else if (lookaheadMathFunction38Call(2)) {
            consumeToken(38);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new CosineDegrees(argument);
        } else if (lookaheadMathFunction39Call(2)) {
            consumeToken(39);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new SineDegrees(argument);
        } else if (lookaheadMathFunction40Call(2)) {
            consumeToken(40);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new TangentDegrees(argument);
        } else if (lookaheadMathFunction41Call(2)) {
            consumeToken(41);
            consumeToken(9);
            // The argument is optional
            ReferenceFormula argument = lookaheadOptionalArgument(2) ? parseComparison() : null;
            consumeToken(10);
            // With empty parentheses, RandomNumber receives null.
            result = new RandomNumber(argument);
        } else if (lookaheadMathFunction42Call(2)) {
            consumeToken(42);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new SquareRoot(argument);
        } else if (lookaheadMathFunction22Call(2)) {
            consumeToken(22);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new AbsoluteValue(argument);
        } else if (lookaheadPowerFunctionCall(2)) {
            consumeToken(43);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(10);
            // Builds the same node as the infix operator, but both operands here are full
            // comparisons.
            result = new Power(first, second);
        } else if (lookaheadFinancialFunction71Call(2)) {
            consumeToken(71);
            consumeToken(9);
            // Three arguments separated by two kind 73 tokens.
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(10);
            result = new EquivalentRateFunction(first, second, third);
        } else if (lookaheadFinancialFunction72Call(2)) {
            consumeToken(72);
            consumeToken(9);
            // Five arguments, each separated by kind 73.
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(73);
            ReferenceFormula fourth = parseComparison();
            consumeToken(73);
            ReferenceFormula fifth = parseComparison();
            consumeToken(10);
            result = new FutureValueFunction(first, second, third, fourth, fifth);
        } else if (lookaheadDateCall(2)) {
            consumeToken(44);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(10);
            result = new DateFunction(first, second, third);
        } else if (lookaheadTimeCall(2)) {
            consumeToken(45);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(10);
            result = new TimeFunction(first, second, third);
        } else if (lookaheadDateTimeCall(2)) {
            consumeToken(46);
            consumeToken(9);
            // Six arguments separated by five kind 73 tokens.
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(73);
            ReferenceFormula fourth = parseComparison();
            consumeToken(73);
            ReferenceFormula fifth = parseComparison();
            consumeToken(73);
            ReferenceFormula sixth = parseComparison();
            consumeToken(10);
            result = new DateTimeFunction(first, second, third, fourth, fifth, sixth);
        } else if (lookaheadYearCall(2)) {
            consumeToken(47);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new YearFunction(argument);
        } else if (lookaheadMonthCall(2)) {
            consumeToken(48);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new MonthFunction(argument);
        } else if (lookaheadDayCall(2)) {
            consumeToken(49);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new DayFunction(argument);
        } else if (lookaheadHourCall(2)) {
            consumeToken(50);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new HourFunction(argument);
        } else if (lookaheadMinuteCall(2)) {
            consumeToken(51);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new MinuteFunction(argument);
        } else if (lookaheadSecondCall(2)) {
            consumeToken(52);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new SecondFunction(argument);
        } else if (lookaheadNowCall(2)) {
            consumeToken(53);
            // No arguments: kind 10 must follow kind 9 immediately.
            consumeToken(9);
            consumeToken(10);
            result = new NowFunction();
        } else if (lookaheadTodayCall(2)) {
            consumeToken(54);
            consumeToken(9);
            consumeToken(10);
            result = new TodayFunction();
        } else if (lookaheadLeftCall(2)) {
            consumeToken(58);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(10);
            result = new LeftFunction(first, second);
        } else if (lookaheadRightCall(2)) {
            consumeToken(59);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(10);
            result = new RightFunction(first, second);
        } else if (lookaheadMidCall(2)) {
            consumeToken(60);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            consumeToken(73);
            ReferenceFormula second = parseComparison();
            consumeToken(73);
            ReferenceFormula third = parseComparison();
            consumeToken(10);
            result = new MidFunction(first, second, third);
        } else if (lookaheadLenCall(2)) {
            consumeToken(61);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new LenFunction(argument);
        } else if (lookaheadUpperCall(2)) {
            consumeToken(62);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new UpperFunction(argument);
        } else if (lookaheadLowerCall(2)) {
            consumeToken(63);
            consumeToken(9);
            ReferenceFormula argument = parseComparison();
            consumeToken(10);
            result = new LowerFunction(argument);
        } else if (lookaheadAndCall(2)) {
            consumeToken(7);
            consumeToken(9);
            // parseArguments parses one argument unconditionally, so an empty list fails there.
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new AndFunction(arguments);
        } else if (lookaheadOrCall(2)) {
            consumeToken(8);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new OrFunction(arguments);
        } else if (lookaheadListFunction55Call(2)) {
            consumeToken(55);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new SumFunction(arguments);
        } else if (lookaheadListFunction57Call(2)) {
            consumeToken(57);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new ConcatenateFunction(arguments);
        } else if (lookaheadListFunction64Call(2)) {
            consumeToken(64);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new MaxFunction(arguments);
        } else if (lookaheadListFunction65Call(2)) {
            consumeToken(65);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new MinFunction(arguments);
        } else if (lookaheadListFunction66Call(2)) {
            consumeToken(66);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new AverageFunction(arguments);
        } else if (lookaheadListFunction67Call(2)) {
            consumeToken(67);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new CountFunction(arguments);
        } else if (lookaheadListFunction68Call(2)) {
            consumeToken(68);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new CountBlankFunction(arguments);
        } else if (lookaheadListFunction69Call(2)) {
            consumeToken(69);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new HLookupFunction(arguments);
        } else if (lookaheadListFunction70Call(2)) {
            consumeToken(70);
            consumeToken(9);
            Formula[] arguments = parseArguments();
            consumeToken(10);
            result = new VLookupFunction(arguments);
        } else if (lookaheadIfCall(2)) {
            consumeToken(56);
            consumeToken(9);
            ReferenceFormula first = parseComparison();
            // Each IF separator is accepted as kind 73 or kind 74 on its own, so the two
            // separators in one call may differ.
            if (lookaheadFirstComma(2)) {
                consumeToken(73);
            } else {
                if (!lookaheadFirstSemicolon(2)) {
                    consumeToken(-1);
                    throw new ParseError();
                }
                consumeToken(74);
            }
            ReferenceFormula second = parseComparison();
            if (lookaheadSecondComma(2)) {
                consumeToken(73);
            } else {
                if (!lookaheadSecondSemicolon(2)) {
                    consumeToken(-1);
                    throw new ParseError();
                }
                consumeToken(74);
            }
            ReferenceFormula third = parseComparison();
            consumeToken(10);
            result = new IfFunction(first, second, third);
        } else if (lookaheadBoolean(2)) {
            Token token = consumeToken(77);
            // Any image other than true, in any letter case, yields false.
            result = new ConstantFormula(new CellValue("true".equalsIgnoreCase(token.toString())));
        } else if (lookaheadInteger(2)) {
            Token token = consumeToken(78);
            // An integer too large for int is read as a double.
            try {
                // Text beyond the int range, such as 3000000000 (above 2147483647), takes the
                // Double path and yields 3.0E9.
                int number = Integer.parseInt(token.toString());
                result = new ConstantFormula(new CellValue(number));
            } catch (NumberFormatException e) {
                result = new ConstantFormula(new CellValue(Double.parseDouble(token.toString())));
            }
        } else if (lookaheadDecimal(2)) {
            Token token = consumeToken(79);
            try {
                double number = Double.parseDouble(token.toString());
                result = new ConstantFormula(new CellValue(number));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = null;
            }
        } else if (lookaheadRange(2)) {
            // Range before cell, as in scanPrimary, so the longer form wins.
            result = parseRange();
        } else if (lookaheadCell(2)) {
            result = parseCellReference();
        } else if (lookaheadString(2)) {
            Token token = consumeToken(81);
            StringBuffer buffer = new StringBuffer();
            String image = token.toString();
            // Drops the surrounding quotes
            String content = image.substring(1, image.length() - 1);
            boolean escaped = false;
            // A backslash marks the next character: n becomes a newline, r a carriage return, and
            // any other character is kept as is. The content a, backslash, n, b therefore becomes
            // a, newline, b.
            for (int i = 0; i < content.length(); i++) {
                char character = content.charAt(i);
                if (escaped) {
                    switch (character) {
                        case 'n': {
                            buffer.append('\n');
                            break;
                        }
                        case 'r': {
                            buffer.append('\r');
                            break;
                        }
                        default: {
                            buffer.append(character);
                            break;
                        }
                    }
                    // A backslash as the last character leaves escaped set when the loop ends, so
                    // it is dropped.
                    escaped = false;
                } else if (character == '\\') {
                    escaped = true;
                } else {
                    buffer.append(character);
                }
            }
            result = new ConstantFormula(new CellValue(buffer.toString()));
        } else {
            if (!lookaheadUnterminatedString(2)) {
                consumeToken(-1);
                throw new ParseError();
            }
            Token token = consumeToken(82);
            StringBuffer buffer = new StringBuffer();
            String image = token.toString();
            // Drops the opening quote only
            String content = image.substring(1, image.length());
            boolean escaped = false;
            // Uses the same unescaping as the terminated string, applied to everything after the
            // opening quote.
            for (int i = 0; i < content.length(); i++) {
                char character = content.charAt(i);
                if (escaped) {
                    switch (character) {
                        case 'n': {
                            buffer.append('\n');
                            break;
                        }
                        case 'r': {
                            buffer.append('\r');
                            break;
                        }
                        default: {
                            buffer.append(character);
                            break;
                        }
                    }
                    escaped = false;
                } else if (character == '\\') {
                    escaped = true;
                } else {
                    buffer.append(character);
                }
            }
            result = new ConstantFormula(new CellValue(buffer.toString()));
        }
        return result;
    }

    /**
     * Reads one comparison, then reads another after each kind 73 or 74 separator, for as long as
     * a two-token lookahead sees a separator followed by the start of an expression. Arguments are
     * returned in source order.
     */
    public
    Formula[] parseArguments()
        throws ParseError
    {
        Vector arguments = new Vector();
        arguments.add(parseComparison());
        while (lookaheadNextArgument(2)) {
            // Within one list, kinds 73 and 74 may be mixed from one separator to the next.
            if (lookaheadArgumentComma(2)) {
                consumeToken(73);
            } else {
                if (!lookaheadArgumentSemicolon(2)) {
                    consumeToken(-1);
                    throw new ParseError();
                }
                consumeToken(74);
            }
            arguments.add(parseComparison());
        }
        // The Vector holds parseComparison results, which the cast array types as Formula.
        return (Formula[]) arguments.toArray(new Formula[0]);
    }

    /**
     * Consumes one kind 76 token, adds its CellAddress to references and wraps the address as a
     * constant inside a CellReferenceFunction. The token text goes to CellAddress unchanged.
     */
    public
    ReferenceFormula parseCellReference()
        throws ParseError
    {
        String name = consumeToken(76).toString();
        CellAddress reference = new CellAddress(name);
        references.add(reference);
        CellValue value = new CellValue(reference);
        ConstantFormula constant = new ConstantFormula(value);
        return new CellReferenceFunction(new Formula[]{constant});
    }

    /**
     * Consumes kind 76, kind 75, kind 76 and builds a CellRange from the two corners. Only the two
     * corners are added to references, start first; the cells between them are not.
     */
    public
    ReferenceFormula parseRange()
        throws ParseError
    {
        Token startToken = consumeToken(76);
        consumeToken(75);
        Token endToken = consumeToken(76);
        String startName = startToken.toString();
        String endName = endToken.toString();
        CellAddress start = new CellAddress(startName);
        CellAddress end = new CellAddress(endName);
        references.add(start);
        references.add(end);
        CellRange range = new CellRange(start, end);
        CellValue value = new CellValue(range);
        return new ReferenceFunction(new Formula[]{new ConstantFormula(value)});
    }

    /**
     * Builds the error raised by consumeToken. The expected list starts with the kind consumeToken
     * failed on, if any. Replaying the memoized lookaheads then adds the multi-token sequences
     * that would have matched from head. head and these sequences go to the ParseError.
     */
    public
    ParseError generateParseException() {
        expectedSequences.clear();
        // The 83 flags cover kinds 0 to 82, the range the scan methods use.
        boolean[] expectedKinds = new boolean[83];
        if (errorTokenKind >= 0) {
            expectedKinds[errorTokenKind] = true;
            errorTokenKind = -1;
        }
        for (int i = 0; i < 83; i++) {
            if (expectedKinds[i]) {
                currentExpansion = new int[1];
                currentExpansion[0] = i;
                expectedSequences.add(currentExpansion);
            }
        }
        // Resets the pending sequence so the replay starts from an empty buffer.
        expansionLength = 0;
        replayMemo();
        // Closes the last pending sequence left by the replay, so it reaches expectedSequences.
        recordExpansion(0, 0);
        int[][] sequences = new int[expectedSequences.size()][];
        for (int i = 0; i < expectedSequences.size(); i++) {
            sequences[i] = (int[]) expectedSequences.get(i);
        }
        return new ParseError(head, sequences, tokenImage);
    }

}
