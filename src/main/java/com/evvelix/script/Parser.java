/*
 * Turns program text into a FunctionTable of UserFunctions, working over one token list with a
 * cursor, pos, that every reading method moves. read() fills the list and ends it with an EOL and
 * an EOF token, so looking one token past any name stays inside the list. parse() reads all
 * headers, remembering where each body starts, then returns to each start with function set, so
 * names resolve in that function's own names. Statements go through block() and statement(), and
 * expressions down the ladder value(), and(), comparison(), sum(), product(), unary(), primary().
 * An error is either thrown to the nearest point that catches it or reported straight into the
 * table.
 */
package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.CompileException;
import com.evvelix.compiler.ExecutionException;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.core.validation.ArgumentException;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.formula.validation.ArgumentCountException;
import com.evvelix.formula.validation.ArgumentRangeException;
import com.evvelix.formula.validation.ArgumentTypeException;
import com.evvelix.formula.validation.InvalidReferenceException;
import com.evvelix.procalc.sheet.formula.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads a program's text into its functions: first the FUNCTION line of each, so that a function
 * may call one defined after it, then the statements of each, one a line. An error ends the
 * statement it is found in; compiling goes on with the next line, and the errors are listed in
 * the order of their lines.
 */
class Parser {

    /**
     * Token kinds; read() also uses 0 for a comment, which never becomes a token.
     */
    private static final int NAME = 1;
    private static final int NUMBER = 2;
    private static final int TEXT = 3;
    private static final int SYMBOL = 4;
    private static final int EOL = 5;
    private static final int EOF = 6;
    /**
     * The words that end a block of statements.
     */
    private static final List<String> CLOSERS = Arrays.asList("END", "ELSE", "NEXT", "WEND", "FUNCTION");

    /**
     * Command prototypes keyed by upper-case name; call() binds one new formula per call site.
     */
    private final Map<String, FunctionFormula> commands;
    private final boolean collectErrors;
    /**
     * Holds the declared functions and every reported error; parse() returns it.
     */
    private final FunctionTable table = new FunctionTable();
    private final List<Token> tokens = new ArrayList<Token>();
    private int pos;
    /**
     * The function whose body is being read; its names map holds the parameters and the DIMmed
     * variables that statements and expressions look up.
     */
    private UserFunction function;

    Parser(Map<String, FunctionFormula> commands, boolean collectErrors) {
        this.commands = commands;
        this.collectErrors = collectErrors;
    }

    FunctionTable parse(String text) throws CompileException {
        read(text);
        List<UserFunction> functions = new ArrayList<UserFunction>();
        List<Integer> starts = new ArrayList<Integer>();
        while (peek().kind != EOF) {
            Token start = peek();
            // Consuming the first token here means header() starts at the function's name.
            pos++;
            if (start.kind == EOL) {
                continue;
            } else if (!is(start, "FUNCTION")) {
                report(error(start, "FUNCTION expected"));
                skipLine();
                continue;
            }
            // A bad header is reported and its body is left out of the second pass, but the scan
            // below still skips over its lines.
            try {
                functions.add(header());
                // pos now sits just after the header's line end, where the body begins.
                starts.add(pos);
            } catch (CompileException e) {
                report(e);
            }
            // On to the function's END FUNCTION, or to the next FUNCTION line when it has none.
            while (peek().kind != EOF && !(is(peek(), "END") && is(tokens.get(pos + 1), "FUNCTION"))
                    && !(is(peek(), "FUNCTION") && tokens.get(pos - 1).kind == EOL)) {
                pos++;
            }
            // Steps over the two words END FUNCTION; anything left on that line is read next as a
            // top-level line and reported.
            if (is(peek(), "END")) {
                pos += 2;
            }
        }
        // Second pass: each body is read with function pointing at its owner and pos at the saved
        // start.
        for (int i = 0; i < functions.size(); i++) {
            function = functions.get(i);
            pos = starts.get(i);
            function.body = block();
            // A body ended by anything other than END FUNCTION, such as the next FUNCTION, a stray
            // NEXT or EOF, is reported at that token.
            if (close("END", "FUNCTION")) {
                endOfLine();
            }
        }
        List<CompileError> errors = table.getErrors();
        // Errors were found headers first and bodies second, so sorting by line puts them in text
        // order; List.sort is stable, so errors on one line keep the order they were found in.
        errors.sort((a, b) -> a.beginLine - b.beginLine);
        // Without collectErrors, the earliest error by line is thrown, but only after the whole
        // program has been read.
        if (!collectErrors && !errors.isEmpty()) {
            throw new CompileException(errors.get(0));
        }
        return table;
    }

    /**
     * Reads name(p AS type, ...) AS type up to the line end; each parameter becomes a variable of
     * its declared type and is declared into the new function in order.
     */
    private UserFunction header() throws CompileException {
        Token name = name();
        List<Variable> parameters = new ArrayList<Variable>();
        expectSymbol("(");
        if (!acceptSymbol(")")) {
            do {
                Token parameter = name();
                expect("AS");
                parameters.add(type().newVariable(parameter.image));
            } while (acceptSymbol(","));
            expectSymbol(")");
        }
        expect("AS");
        UserFunction result = type().newFunction(name.image);
        for (Variable parameter : parameters) {
            // A repeated parameter name is reported at the function's name token, not at the
            // parameter's token.
            if (result.names.containsKey(parameter.toString())) {
                throw error(name, "Duplicate name " + parameter);
            }
            result.declare(parameter);
        }
        result.parameters = parameters.toArray(new Variable[parameters.size()]);
        endOfLine();
        // The duplicate check comes after the whole line has been read, so the line is consumed
        // and the caller only reports the error and drops the function.
        if (table.getFunction(name.image) != null) {
            throw error(name, "Duplicate function " + name.image);
        }
        table.add(result);
        return result;
    }

    /**
     * Returns at a closing word or EOF, leaving that token for the caller to check with close();
     * blank lines are skipped.
     */
    private Block block() throws CompileException {
        Block block = new Block();
        while (true) {
            Token t = peek();
            if (t.kind == EOL) {
                pos++;
            } else if (t.kind == EOF || t.kind == NAME && CLOSERS.contains(t.image)) {
                return block;
            } else {
                try {
                    block.add(t.beginLine, statement());
                } catch (CompileException e) {
                    report(e);
                    skipLine();
                }
            }
        }
    }

    /**
     * A statement and the end of its line; a block statement reads its closing line too. An
     * error in the first line of a block statement is reported there, and its block is read on.
     */
    private Statement statement() throws CompileException {
        // Each statement starts with a name; a line beginning with a number or a symbol fails here
        // with "Name expected".
        Token t = name();
        Statement statement;
        if (is(t, "IF")) {
            // After an error in the IF line, condition stays null but the blocks are still read,
            // so END IF is matched and the lines inside are not taken for the enclosing block.
            Expression condition = null;
            try {
                condition = condition();
                expect("THEN");
                endOfLine();
            } catch (CompileException e) {
                report(e);
                skipLine();
            }
            Block then = block();
            Block otherwise = null;
            if (is(peek(), "ELSE")) {
                pos++;
                endOfLine();
                otherwise = block();
            }
            // A missing END IF is reported, and the If is still returned.
            if (close("END", "IF")) {
                endOfLine();
            }
            // Block statements return here, past the endOfLine below, because their closing line
            // was already ended.
            return new If(condition, then, otherwise);
        } else if (is(t, "FOR")) {
            Token name = peek();
            Variable variable = null;
            Expression first = null;
            Expression last = null;
            Expression step = null;
            try {
                // The loop variable must already be declared, as a parameter or by DIM, and must
                // be a numeric scalar, not an array.
                variable = function.names.get(name().image);
                if (variable == null || variable instanceof ArrayValue || !variable.getType().isNumber()) {
                    throw error(name, "Numeric variable expected");
                }
                expectSymbol("=");
                // number() only checks the static type: each bound and the step must be numeric or
                // VARIANT, and an error points at the loop variable.
                first = number(value(), name);
                expect("TO");
                last = number(value(), name);
                if (is(peek(), "STEP")) {
                    pos++;
                    step = number(value(), name);
                }
                endOfLine();
            } catch (CompileException e) {
                report(e);
                skipLine();
            }
            Block body = block();
            if (close("NEXT", null)) {
                // NEXT may name its variable; a different name is reported but still stepped over,
                // and the line must end after it.
                if (peek().kind == NAME && !is(peek(), name.image)) {
                    report(error(peek(), "NEXT " + name.image + " expected"));
                }
                if (peek().kind == NAME) {
                    pos++;
                }
                endOfLine();
            }
            return new For(variable, first, last, step, body);
        } else if (is(t, "WHILE")) {
            Expression condition = null;
            try {
                condition = condition();
                endOfLine();
            } catch (CompileException e) {
                report(e);
                skipLine();
            }
            Block body = block();
            if (close("WEND", null)) {
                endOfLine();
            }
            return new While(condition, body);
        } else if (is(t, "DIM")) {
            // Errors in a DIM line are not caught here but in block(), which skips the line, so no
            // variable is declared.
            Token name = name();
            // A name already in this function, including a parameter, cannot be declared again.
            if (function.names.containsKey(name.image)) {
                throw error(name, "Duplicate name " + name.image);
            }
            Expression[] sizes = isSymbol(peek(), "(") ? arguments(false) : null;
            // DIM A() gives zero sizes and is rejected, just like three sizes or more.
            if (sizes != null && (sizes.length < 1 || sizes.length > 2)) {
                throw error(name, "One or two sizes expected");
            }
            for (int i = 0; sizes != null && i < sizes.length; i++) {
                number(sizes[i], name);
            }
            expect("AS");
            Type type = type();
            // Without sizes the type makes a scalar variable; with sizes it makes an ArrayValue of
            // that element type and dimension count, sized only when the Dim runs.
            Variable variable = sizes == null ? type.newVariable(name.image) : new ArrayValue(name.image, type, sizes.length);
            // The name is declared as soon as the line is read, so later lines may use it while
            // earlier lines get "Unknown name".
            function.declare(variable);
            statement = new Dim(variable, sizes);
        } else if (is(t, "CALL")) {
            // CALL is the only way to use a command whose call has no type, which primary()
            // refuses.
            statement = (Statement) call(name());
        } else {
            Variable variable = function.names.get(t.image);
            if (variable == null) {
                throw error(t, "Unknown name " + t.image);
            }
            // An array must be assigned element by element; its name without an index is an error.
            Expression target = variable instanceof ArrayValue ? element((ArrayValue) variable, t) : variable;
            expectSymbol("=");
            // The value's type is not checked here; it is converted to the target's type when the
            // statement runs.
            statement = new Assign(target, value());
        }
        endOfLine();
        return statement;
    }

    /**
     * A call of one of the program's functions or of a registered command; the command binds its
     * arguments here, and the arguments it rejects are a compile error.
     */
    private Expression call(Token t) throws CompileException {
        // A program function is looked up before the commands, so it hides a command of the same
        // name.
        UserFunction called = (UserFunction) table.getFunction(t.image);
        if (called != null) {
            // Without parentheses a function gets no arguments; its arguments are counted but not
            // type-checked.
            Expression[] arguments = isSymbol(peek(), "(") ? arguments(false) : new Expression[0];
            if (arguments.length != called.parameters.length) {
                throw error(t, "Wrong number of arguments for " + t.image);
            }
            return new UserCall(called, arguments);
        }
        FunctionFormula command = commands.get(t.image);
        if (command == null) {
            throw error(t, "Unknown name " + t.image);
        }
        // Without parentheses a command receives null rather than an empty array, and
        // instantiate() decides what that means.
        Expression[] arguments = isSymbol(peek(), "(") ? arguments(true) : null;
        FunctionFormula bound;
        try {
            bound = command.instantiate(arguments);
        } catch (ArgumentException e) {
            // Each ArgumentException subtype maps to a compile message at the command's name, e.g.
            // an ArgumentTypeException gives "Wrong type of argument for NAME".
            String problem = e instanceof ArgumentCountException || e instanceof ArgumentRangeException
                    ? "Wrong number of arguments" : e instanceof ArgumentTypeException ? "Wrong type of argument"
                    : e instanceof InvalidReferenceException ? "Variable expected as argument" : "Invalid argument";
            throw error(t, problem + " for " + t.image);
        } catch (EvaluationException e) {
            throw error(t, e.getMessage());
        } catch (RuntimeException e) {
            // Any other runtime failure while binding becomes an ExecutionException carrying the
            // name and the cause, not a compile error at a token.
            throw new ExecutionException(t.image + ": " + e, e);
        }
        // A null binding is reported as a wrong number of arguments.
        if (bound == null) {
            throw error(t, "Wrong number of arguments for " + t.image);
        }
        return new Call(bound);
    }

    /**
     * (a, b, ...); a command's argument may also be a whole array, named alone.
     */
    private Expression[] arguments(boolean arrays) throws CompileException {
        expectSymbol("(");
        List<Expression> arguments = new ArrayList<Expression>();
        if (!acceptSymbol(")")) {
            do {
                Variable array = peek().kind == NAME ? function.names.get(peek().image) : null;
                // A name is passed as a whole array only when it is an array of this function and
                // the next token is "," or ")", so A(1) is still read as an element.
                if (arrays && array instanceof ArrayValue && isSymbol(tokens.get(pos + 1), ",", ")")) {
                    pos++;
                    arguments.add(array);
                } else {
                    arguments.add(value());
                }
            } while (acceptSymbol(","));
            expectSymbol(")");
        }
        return arguments.toArray(new Expression[arguments.size()]);
    }

    /**
     * Parentheses are required, and there must be exactly as many indexes as the array has
     * dimensions, each numeric or VARIANT.
     */
    private Expression element(ArrayValue array, Token t) throws CompileException {
        if (!isSymbol(peek(), "(")) {
            throw error(t, "Index expected for " + t.image);
        }
        Expression[] index = arguments(false);
        if (index.length != array.dimensions) {
            throw error(t, "Wrong number of indexes for " + t.image);
        }
        for (Expression i : index) {
            number(i, t);
        }
        return new ArrayElement(array, index);
    }

    /**
     * Precedence from loosest to tightest: OR, AND, a comparison, + and -, * and /, then unary -
     * and NOT. Each loop folds to the left, so A - B - C is (A - B) - C.
     */
    private Expression value() throws CompileException {
        Expression e = and();
        while (is(peek(), "OR")) {
            e = operator(e, next(), and());
        }
        return e;
    }

    private Expression and() throws CompileException {
        Expression e = comparison();
        while (is(peek(), "AND")) {
            e = operator(e, next(), comparison());
        }
        return e;
    }

    private Expression comparison() throws CompileException {
        Expression e = sum();
        // An if rather than a loop: in A < B < C only A < B is read, and "< C" is left for the
        // caller, which then fails, e.g. "THEN expected" in an IF.
        if (isSymbol(peek(), "=", "<>", "<", "<=", ">", ">=")) {
            e = operator(e, next(), sum());
        }
        return e;
    }

    private Expression sum() throws CompileException {
        Expression e = product();
        while (isSymbol(peek(), "+", "-")) {
            e = operator(e, next(), product());
        }
        return e;
    }

    private Expression product() throws CompileException {
        Expression e = unary();
        while (isSymbol(peek(), "*", "/")) {
            e = operator(e, next(), unary());
        }
        return e;
    }

    private Expression unary() throws CompileException {
        // Unary operators nest from the right and bind tighter than *, so -A * B is (-A) * B and
        // NOT A = B is (NOT A) = B.
        if (isSymbol(peek(), "-") || is(peek(), "NOT")) {
            return operator(null, next(), unary());
        }
        return primary();
    }

    private Expression primary() throws CompileException {
        // next() stops at a line end, so an expression cut short at the end of its line fails
        // below with "Syntax error" at the EOL token.
        Token t = next();
        if (t.kind == NUMBER) {
            try {
                // A number with a point becomes a double; otherwise it is an int when it fits and
                // a long beyond that, e.g. 3000000000. Text such as 1.2.3 or a lone point fails to
                // parse and is reported.
                if (t.image.contains(".")) {
                    return new Literal(new CellValue(Double.parseDouble(t.image)));
                }
                long n = Long.parseLong(t.image);
                return new Literal(n == (int) n ? new CellValue((int) n) : new CellValue(n));
            } catch (NumberFormatException e) {
                throw error(t, "Invalid number " + t.image);
            }
        } else if (t.kind == TEXT) {
            return new Literal(new CellValue(t.image));
        } else if (isSymbol(t, "(")) {
            Expression e = value();
            expectSymbol(")");
            return e;
        } else if (is(t, "TRUE") || is(t, "FALSE")) {
            return new Literal(new CellValue(is(t, "TRUE")));
        } else if (t.kind == NAME) {
            // A scalar followed by "(" is read as a call rather than as the variable, and arrays
            // always need an index.
            Variable variable = function.names.get(t.image);
            if (variable instanceof ArrayValue) {
                return element((ArrayValue) variable, t);
            } else if (variable != null && !isSymbol(peek(), "(")) {
                return variable;
            }
            Expression call = call(t);
            // A call whose type is null runs only and has no value, so it cannot appear inside an
            // expression.
            if (call.getType() == null) {
                throw error(t, t.image + " gives no value");
            }
            return call;
        }
        throw error(t, "Syntax error");
    }

    private Expression operator(Expression left, Token t, Expression right) throws CompileException {
        // The left type is null for a unary operator, which Operator.typeOf expects.
        Type type = Operator.typeOf(left == null ? null : left.getType(), t.image, right.getType());
        if (type == null) {
            throw error(t, "Type mismatch");
        }
        return new Operator(type, left, t.image, right);
    }

    /**
     * The check uses the parser's type of the whole expression, and the error points at its first
     * token.
     */
    private Expression condition() throws CompileException {
        Token t = peek();
        Expression e = value();
        if (e.getType() != Type.BOOLEAN && e.getType() != Type.VARIANT) {
            throw error(t, "Type mismatch");
        }
        return e;
    }

    /**
     * Returns e unchanged; only its static type is checked, and the error is placed at t.
     */
    private Expression number(Expression e, Token t) throws CompileException {
        if (!e.getType().isNumber() && e.getType() != Type.VARIANT) {
            throw error(t, "Type mismatch");
        }
        return e;
    }

    private Type type() throws CompileException {
        Token t = name();
        try {
            // Type.valueOf needs the exact constant name; names are already upper case, so "AS
            // integer" is read as INTEGER.
            return Type.valueOf(t.image);
        } catch (IllegalArgumentException e) {
            throw error(t, "Unknown type " + t.image);
        }
    }

    /**
     * Whether the block ends with its closing words; an error when it does not.
     */
    private boolean close(String word, String second) throws CompileException {
        // On success this consumes one or two words; on failure it reports and leaves pos at the
        // unexpected token for the caller.
        if (is(peek(), word) && (second == null || is(tokens.get(pos + 1), second))) {
            pos += second == null ? 1 : 2;
            return true;
        }
        report(error(peek(), (second == null ? word : word + " " + second) + " expected"));
        return false;
    }

    private void report(CompileException e) {
        table.addError(e.getError());
    }

    /**
     * Builds the exception at the token's line and column without throwing it, so callers either
     * throw it or pass it to report().
     */
    private CompileException error(Token t, String message) {
        return new CompileException(new CompileError(t.beginLine, t.beginColumn, message));
    }

    private Token peek() {
        return tokens.get(pos);
    }

    /**
     * The next token, read past unless it ends the line.
     */
    private Token next() {
        // Not moving past EOL or EOF means every later read on a short line sees the same line end
        // and fails there instead of reading into the next line.
        Token t = tokens.get(pos);
        if (t.kind != EOF && t.kind != EOL) {
            pos++;
        }
        return t;
    }

    private Token name() throws CompileException {
        Token t = next();
        if (t.kind != NAME) {
            throw error(t, "Name expected");
        }
        return t;
    }

    private void expect(String word) throws CompileException {
        Token t = next();
        if (!is(t, word)) {
            throw error(t, word + " expected");
        }
    }

    private void expectSymbol(String symbol) throws CompileException {
        Token t = next();
        if (!isSymbol(t, symbol)) {
            throw error(t, symbol + " expected");
        }
    }

    private boolean acceptSymbol(String symbol) {
        if (isSymbol(peek(), symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    /**
     * Reaching EOF also counts as a line end, and pos stays on it.
     */
    private void endOfLine() throws CompileException {
        Token t = peek();
        if (t.kind == EOL) {
            pos++;
        } else if (t.kind != EOF) {
            throw error(t, "Syntax error");
        }
    }

    /**
     * The EOL itself is left in place; block() then steps over it as a blank line.
     */
    private void skipLine() {
        while (peek().kind != EOL && peek().kind != EOF) {
            pos++;
        }
    }

    /**
     * NAME images are upper case, so words compare as upper case, and TEXT or SYMBOL tokens never
     * match a word.
     */
    private static boolean is(Token t, String word) {
        return t.kind == NAME && t.image.equals(word);
    }

    private static boolean isSymbol(Token t, String... symbols) {
        return t.kind == SYMBOL && Arrays.asList(symbols).contains(t.image);
    }

    /**
     * Splits the text into names (upper case, with a trailing $ or #), numbers, strings,
     * symbols and line ends. A comment runs from ' or REM to the end of its line; a string
     * without its closing quote is left as a lone " symbol.
     */
    private void read(String text) {
        // Columns count from 1 after the last newline, and a tab counts as one column.
        int line = 1;
        int lineStart = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int start = i++;
            int kind;
            if (c == '\n') {
                // The EOL token carries the line it ends.
                add(EOL, "\n", line++, start - lineStart + 1);
                lineStart = i;
                continue;
            } else if (Character.isWhitespace(c)) {
                continue;
            } else if (Character.isLetter(c)) {
                // A name goes on with letters, digits and underscores, and one $ or # may end it,
                // e.g. "total$" gives TOTAL$.
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
                    i++;
                }
                if (i < text.length() && (text.charAt(i) == '$' || text.charAt(i) == '#')) {
                    i++;
                }
                // Only the whole word REM, in any case, starts a comment; REMARK stays a name.
                kind = text.substring(start, i).equalsIgnoreCase("REM") ? 0 : NAME;
            } else if (Character.isDigit(c) || c == '.') {
                // A number is any run of digits and points, so 1.2.3 is one token and .5 is a
                // number; there is no exponent, so 1E5 reads as 1 followed by the name E5.
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                kind = NUMBER;
            } else if (c == '"' && text.indexOf('"', i) >= 0
                    && (text.indexOf('\n', i) < 0 || text.indexOf('"', i) < text.indexOf('\n', i))) {
                // The closing quote must be on the same line, and with no escape a string cannot
                // hold a quote. The image drops both quotes, and the column is that of the opening
                // quote.
                i = text.indexOf('"', i) + 1;
                add(TEXT, text.substring(start + 1, i - 1), line, start - lineStart + 1);
                continue;
            } else {
                // Any other character is a one-character symbol, except ' which starts a comment;
                // <=, <> and >= are joined into two-character symbols.
                kind = c == '\'' ? 0 : SYMBOL;
                if (i < text.length() && (c == '<' && "=>".indexOf(text.charAt(i)) >= 0 || c == '>' && text.charAt(i) == '=')) {
                    i++;
                }
            }
            if (kind == 0) {
                // A comment skips up to the newline but not past it, so its line still gets its
                // EOL token.
                while (i < text.length() && text.charAt(i) != '\n') {
                    i++;
                }
            } else {
                add(kind, kind == NAME ? text.substring(start, i).toUpperCase() : text.substring(start, i), line, start - lineStart + 1);
            }
        }
        // The closing EOL ends the last line like any other even without a trailing newline, and
        // EOF stays last so that peek() never runs off the list.
        add(EOL, "\n", line, 1);
        add(EOF, "", line, 1);
    }

    private void add(int kind, String image, int line, int column) {
        Token t = new Token(kind, image);
        t.beginLine = line;
        t.beginColumn = column;
        tokens.add(t);
    }
}
