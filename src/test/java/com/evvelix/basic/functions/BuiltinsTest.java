/*
 * Checks that BASIC builtins of the math, date and time, string, type-test and file families
 * compile and run inside user functions, and that wrong argument types become compile errors.
 * compile registers each builtin on an Interpreter under its program name and parses the joined
 * lines into a FunctionTable; run looks a compiled function up by name, executes it with one
 * DOUBLE argument and returns its result. The file test points FileAccess at a temporary folder,
 * and the After method clears that static directory so it does not carry into other tests.
 */
package com.evvelix.basic.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvelix.basic.functions.datetime.DateFunction;
import com.evvelix.basic.functions.datetime.DayFunction;
import com.evvelix.basic.functions.datetime.HourFunction;
import com.evvelix.basic.functions.datetime.MonthFunction;
import com.evvelix.basic.functions.datetime.TimeFunction;
import com.evvelix.basic.functions.datetime.YearFunction;
import com.evvelix.basic.functions.io.CloseFunction;
import com.evvelix.basic.functions.io.DeleteFunction;
import com.evvelix.basic.functions.io.GetFunction;
import com.evvelix.basic.functions.io.OpenFunction;
import com.evvelix.basic.functions.io.PrintLineFunction;
import com.evvelix.basic.functions.io.PutFunction;
import com.evvelix.basic.functions.io.ReadLineFunction;
import com.evvelix.basic.functions.math.AcscFunction;
import com.evvelix.basic.functions.math.CoshFunction;
import com.evvelix.basic.functions.math.CotdFunction;
import com.evvelix.basic.functions.math.Rad2DegFunction;
import com.evvelix.basic.functions.math.RoundFunction;
import com.evvelix.basic.functions.math.SqrtFunction;
import com.evvelix.basic.functions.strings.AscFunction;
import com.evvelix.basic.functions.strings.ChrFunction;
import com.evvelix.basic.functions.strings.LenFunction;
import com.evvelix.basic.functions.strings.MidFunction;
import com.evvelix.basic.functions.strings.StrFunction;
import com.evvelix.basic.functions.strings.TrimFunction;
import com.evvelix.basic.functions.strings.ValFunction;
import com.evvelix.basic.functions.types.IsDoubleFunction;
import com.evvelix.basic.functions.types.IsIntegerFunction;
import com.evvelix.basic.functions.types.IsStringFunction;
import com.evvelix.basic.functions.types.IsUndefinedFunction;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.script.Function;
import com.evvelix.script.Interpreter;
import com.evvelix.script.doubles.DoubleLiteral;
import com.evvelix.script.io.file.FileAccess;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuiltinsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Compiles a program with the builtins it uses registered as CommandInterpreter registers
     * them.
     */
    private static FunctionTable compile(String... lines) throws Exception {
        // Lines are joined with newlines, so program lines count from 1 in the order given; the
        // error text and the line reported by EvaluationException below use that numbering.
        Interpreter in = new Interpreter(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        in.addCommand("OPEN#", new OpenFunction());
        in.addCommand("CLOSE#", new CloseFunction());
        in.addCommand("PUT#", new PutFunction());
        in.addCommand("GET#", new GetFunction());
        in.addCommand("READLINE#", new ReadLineFunction());
        in.addCommand("PRINTLINE#", new PrintLineFunction());
        in.addCommand("DELETE", new DeleteFunction());
        in.addCommand("ISINTEGER", new IsIntegerFunction());
        in.addCommand("ISDOUBLE", new IsDoubleFunction());
        in.addCommand("ISSTRING", new IsStringFunction());
        in.addCommand("ISUNDEFINED", new IsUndefinedFunction());
        in.addCommand("ACSC", new AcscFunction());
        in.addCommand("COSH", new CoshFunction());
        in.addCommand("COTD", new CotdFunction());
        in.addCommand("RAD2DEG", new Rad2DegFunction());
        in.addCommand("ROUND", new RoundFunction());
        in.addCommand("SQRT", new SqrtFunction());
        in.addCommand("ASC", new AscFunction());
        in.addCommand("CHR$", new ChrFunction());
        in.addCommand("LEN", new LenFunction());
        in.addCommand("MID$", new MidFunction());
        in.addCommand("STR$", new StrFunction());
        in.addCommand("TRIM$", new TrimFunction());
        in.addCommand("VAL", new ValFunction());
        in.addCommand("DATE", new DateFunction());
        in.addCommand("DAY", new DayFunction());
        in.addCommand("HOUR", new HourFunction());
        in.addCommand("MONTH", new MonthFunction());
        in.addCommand("TIME", new TimeFunction());
        in.addCommand("YEAR", new YearFunction());
        // The table comes back even when the program has errors, which the tests read through
        // getErrors.
        return in.parse(true);
    }

    private static Formula run(FunctionTable table, String name, double argument) {
        Function function = table.getFunction(name);
        // Each test function declares one DOUBLE parameter, so this single helper can call any of
        // them; execute takes the arguments as an array, and getResult then reads the value the
        // function assigned to its name.
        function.execute(new Formula[] { new DoubleLiteral(argument) });
        return function.getResult();
    }

    @After
    public void clearBaseDirectory() {
        FileAccess.clearBaseDirectory();
    }

    @Test
    public void runsABuiltinOfEachFamily() throws Exception {
        FunctionTable table = compile(
                "FUNCTION M(X AS DOUBLE) AS DOUBLE",
                "  M = SQRT(X) + COTD(45) + COSH(0) + ROUND(2.5) + RAD2DEG(ACSC(2))",
                "END FUNCTION",
                "FUNCTION D(X AS DOUBLE) AS STRING",
                "  DIM T AS DOUBLE",
                "  T = DATE(2024, 2, 29) + TIME(13, 30, 0)",
                "  D = STR$(YEAR(T)) + \"-\" + STR$(MONTH(T)) + \"-\" + STR$(DAY(T)) + \" \" + HOUR(T)",
                "END FUNCTION",
                "FUNCTION S(X AS DOUBLE) AS STRING",
                "  S = MID$(\"abcdef\", 2, 3) + CHR$(ASC(\"A\") + 1)",
                "  S = S + TRIM$(\" x \") + STR$(LEN(\"hello\") + VAL(\"2.5\"))",
                "END FUNCTION",
                "FUNCTION K(X AS DOUBLE) AS BOOLEAN",
                "  DIM V AS VARIANT",
                "  K = ISUNDEFINED(V) AND ISDOUBLE(X) AND NOT ISSTRING(X)",
                "  V = 1",
                "  K = K AND NOT ISUNDEFINED(V) AND ISINTEGER(V)",
                "END FUNCTION");
        assertEquals(0, table.getErrors().size());
        // M with X = 16 is SQRT 4 + COTD(45) 1 + COSH(0) 1 + ROUND(2.5) 3 + RAD2DEG(ACSC(2)) 30,
        // which is 39, so ROUND takes 2.5 up.
        assertEquals(39, FormulaUtils.doubleValue(run(table, "M", 16)), 1e-9);
        // DATE plus TIME is one double that YEAR, MONTH, DAY and HOUR split back into 2024, 2, 29
        // and 13; their results print without padding or decimals, and HOUR joins the text without
        // STR$.
        assertEquals("2024-2-29 13", FormulaUtils.stringValue(run(table, "D", 0)));
        // MID$ counts from 1, so 3 characters from position 2 of abcdef give bcd; CHR$(65 + 1)
        // gives B, TRIM$ gives x, and LEN 5 plus VAL 2.5 prints as 7.5.
        assertEquals("bcdBx7.5", FormulaUtils.stringValue(run(table, "S", 0)));
        // A VARIANT starts undefined and, after V = 1, holds an integer; 0.5 passes ISDOUBLE and
        // fails ISSTRING, so every term is true.
        assertTrue(FormulaUtils.booleanValue(run(table, "K", 0.5)));

        FunctionTable wrong = compile(
                "FUNCTION E(X AS DOUBLE) AS DOUBLE",
                "  E = LEN(X)",
                "  E = SQRT(\"4\")",
                "END FUNCTION");
        // Both errors are listed in line order, so checking goes on past the first wrong argument.
        assertEquals("[Line 2: Wrong type of argument for LEN, Line 3: Wrong type of argument for SQRT]",
                wrong.getErrors().toString());
    }

    @Test
    public void writesAFileAndReadsItBack() throws Exception {
        // OPEN# resolves the relative name data.txt against this folder through
        // FileAccess.getFile.
        FileAccess.setBaseDirectory(folder.getRoot());
        FunctionTable table = compile(
                "FUNCTION W(X AS DOUBLE) AS STRING",
                "  CALL OPEN#(1, \"data.txt\", \"W\")",
                "  CALL PRINTLINE#(1, \"x is \" + STR$(X))",
                "  CALL PUT#(1, X * 2)",
                "  CALL PRINTLINE#(1, \"end\")",
                "  CALL CLOSE#(1)",
                "  CALL OPEN#(2, \"data.txt\", \"R\")",
                "  W = READLINE#(2) + \";\" + STR$(GET#(2)) + \";\" + READLINE#(2)",
                "END FUNCTION",
                "FUNCTION PAST(X AS DOUBLE) AS STRING",
                "  PAST = READLINE#(2)",
                "END FUNCTION",
                "FUNCTION DEL(X AS DOUBLE) AS BOOLEAN",
                "  CALL CLOSE#(2)",
                "  DEL = DELETE(\"data.txt\")",
                "END FUNCTION");
        assertEquals(0, table.getErrors().size());
        // W writes the line x is 1.5, the value 3.0 from PUT# and the line end, then reads them
        // back in that order on handle 2; GET# returns a double, so STR$ prints 3.0.
        assertEquals("x is 1.5;3.0;end", FormulaUtils.stringValue(run(table, "W", 1.5)));
        try {
            run(table, "PAST", 0);
            fail();
        } catch (EvaluationException e) {
            assertEquals("End of file", e.getMessage());
            assertEquals(11, e.getLine());
        }
        File file = new File(folder.getRoot(), "data.txt");
        // The file sits in the temporary folder, which shows the relative path was resolved there.
        assertTrue(file.exists());
        // DEL closes handle 2 first; DELETE then returns true and the file is gone.
        assertTrue(FormulaUtils.booleanValue(run(table, "DEL", 0)));
        assertFalse(file.exists());
    }
}
