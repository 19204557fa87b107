/*
 * Tests the interpreter of a BASIC dialect end to end. compile joins the source lines, registers
 * ABS and FAIL as commands and parses them into a FunctionTable holding functions and compile
 * errors; run looks a function up by name, executes it with one argument and returns its result.
 * Error lines count from 1 at the first string given. The running checker is held by ProgramRunner
 * across tests, so it is cleared after each one.
 */
package com.evvelix.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvelix.basic.functions.math.AbsFunction;
import com.evvelix.common.formula.CellValue;
import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.core.ErrorType;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaException;
import com.evvelix.core.ProgramRunner;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.script.doubles.DoubleLiteral;
import com.evvelix.script.doubles.DoubleValue;
import com.evvelix.script.ints.IntLiteral;
import com.evvelix.script.ints.IntValue;
import com.evvelix.script.longs.LongValue;
import com.evvelix.script.strings.StringValue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class InterpreterTest {

    /**
     * A command that fails when it runs, as GETCELLVALUE does for a row the sheet lacks.
     */
    static class Fail implements FunctionFormula, Statement {
        /**
         * Any argument list gives back this same instance, which serves as both a function and a
         * statement for CALL.
         */
        @Override
        public FunctionFormula instantiate(Formula[] arguments) {
            return this;
        }

        @Override
        public void execute() {
            throw new EvaluationException(null, 0, "failed");
        }
    }

    private static FunctionTable compile(String... lines) throws Exception {
        Interpreter interpreter = new Interpreter(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        interpreter.addCommand("ABS", new AbsFunction());
        interpreter.addCommand("FAIL", new Fail());
        return interpreter.parse(true);
    }

    private static Value run(FunctionTable table, String name, Formula argument) {
        Function function = table.getFunction(name);
        // The value is read with getResult after execute returns.
        function.execute(new Formula[] { argument });
        return function.getResult();
    }

    @After
    public void clearChecker() {
        ProgramRunner.setRunningChecker(null);
    }

    @Test
    public void runsEachKindOfStatement() throws Exception {
        // A function's name doubles as its result variable and starts at zero, which ODDSUM and
        // HALVINGS rely on; Sign is declared, assigned and looked up in different cases.
        FunctionTable table = compile(
                "FUNCTION Sign(X AS DOUBLE) AS INTEGER",
                "  IF X < 0 THEN",
                "    SIGN = -1",
                "  ELSE",
                "    sign = 1",
                "  END IF",
                "END FUNCTION",
                "FUNCTION ODDSUM(N AS INTEGER) AS LONG  ' FOR counting down",
                "  DIM I AS INTEGER",
                "  FOR I = N TO 1 STEP -2",
                "    ODDSUM = ODDSUM + I",
                "  NEXT I",
                "END FUNCTION",
                "FUNCTION HALVINGS(X AS DOUBLE) AS INTEGER",
                "  WHILE X > 1",
                "    X = X / 2",
                "    HALVINGS = HALVINGS + 1",
                "  WEND",
                "END FUNCTION",
                "FUNCTION GRID(N AS INTEGER) AS INTEGER",
                "  DIM A(2, 3) AS INTEGER",
                "  DIM R AS INTEGER",
                "  DIM C AS INTEGER",
                "  FOR R = 1 TO 2",
                "    FOR C = 1 TO 3",
                "      A(R, C) = R * 10 + C",
                "    NEXT",
                "  NEXT",
                "  GRID = A(2, 3) + A(1, 1) + N / 2",
                "END FUNCTION",
                "FUNCTION GREET(WHO AS STRING) AS STRING",
                "  GREET = \"Hi \" + WHO + \"!\"",
                "END FUNCTION",
                "REM functions call each other, and themselves",
                "FUNCTION FACT(N AS INTEGER) AS LONG",
                "  IF N <= 1 THEN",
                "    FACT = 1",
                "  ELSE",
                "    FACT = FACT(N - 1) * N",
                "  END IF",
                "END FUNCTION",
                "FUNCTION F(X AS DOUBLE) AS DOUBLE",
                "  F = ABS(X) * SIGN(X) + ODDSUM(5) + FACT(5)",
                "END FUNCTION");
        // ODDSUM(5) is 5 + 3 + 1 = 9, and HALVINGS(10) halves through 5, 2.5, 1.25 and 0.625, four
        // times. GRID(3) adds 23 and 11 to N / 2 and gives 35 as an INTEGER; F(-2) is 2 × -1 + 9 +
        // 120 = 127.
        assertEquals(0, table.getErrors().size());
        assertEquals(-1, ((IntValue) run(table, "sign", new DoubleLiteral(-2.5))).getInt());
        assertEquals(9, ((LongValue) run(table, "ODDSUM", new IntLiteral(5))).getLong());
        assertEquals(4, ((IntValue) run(table, "HALVINGS", new DoubleLiteral(10))).getInt());
        assertEquals(35, ((IntValue) run(table, "GRID", new IntLiteral(3))).getInt());
        assertEquals("Hi Bo!", ((StringValue) run(table, "GREET", new Literal(new CellValue("Bo")))).getText());
        assertEquals(127.0, ((DoubleValue) run(table, "F", new DoubleLiteral(-2))).getDouble(), 0);
    }

    @Test
    public void reportsCompileErrorsWithTheirLines() throws Exception {
        // Parsing continues after an error, giving one message each for the missing bracket, the
        // undeclared Y, ABS with two arguments and a DOUBLE used as the IF condition.
        FunctionTable table = compile(
                "FUNCTION G(X AS DOUBLE) AS DOUBLE",
                "  G = (X + 1",
                "  Y = 2",
                "  G = ABS(X, 2)",
                "  IF X THEN",
                "  END IF",
                "END FUNCTION");
        List<String> errors = new ArrayList<String>();
        for (CompileError error : table.getErrors()) {
            errors.add(error.toString());
        }
        assertEquals(List.of("Line 2: ) expected", "Line 3: Unknown name Y",
                "Line 4: Wrong number of arguments for ABS", "Line 5: Type mismatch"), errors);
    }

    @Test
    public void runTimeErrorsCarryTheLineOfTheirStatement() throws Exception {
        FunctionTable table = compile(
                "FUNCTION D(X AS INTEGER) AS INTEGER",
                "  IF X = 0 THEN",
                "    CALL FAIL",
                "  END IF",
                "  D = 10 / (X - 1)",
                "END FUNCTION");
        try {
            run(table, "D", new IntLiteral(1));
            fail();
        } catch (FormulaException e) {
            assertEquals(ErrorType.DivideByZero, e.getErrorType());
            assertEquals(5, e.getLine());
        }
        try {
            run(table, "D", new IntLiteral(0));
            fail();
        } catch (EvaluationException e) {
            assertEquals(3, e.getLine());
        }
    }

    @Test
    public void stopCheckEndsALoopWithBreak() throws Exception {
        FunctionTable table = compile(
                "FUNCTION SPIN(X AS DOUBLE) AS DOUBLE",
                "  WHILE TRUE",
                "    SPIN = SPIN + 1",
                "  WEND",
                "END FUNCTION");
        // The checker answers true on the first 49 polls and false from the 50th, so the endless
        // loop ends with a Break error at a line no earlier than the WHILE.
        final int[] polls = { 0 };
        ProgramRunner.setRunningChecker(() -> ++polls[0] < 50);
        try {
            run(table, "SPIN", new DoubleLiteral(0));
            fail();
        } catch (FormulaException e) {
            assertEquals(ErrorType.Break, e.getErrorType());
            assertTrue(e.getLine() >= 2);
        }
        assertFalse(ProgramRunner.isRunning());
    }
}
