/*
 * Builds spreadsheet formula trees directly from constant leaves and checks three things:
 * functions of several families evaluate on CellValues, operator nodes compute and print only the
 * parentheses needed to read the text back the same way, and CellAddress parses and reprints
 * references as its row and column change. The c helpers wrap an int or a string in a
 * ConstantFormula.
 */
package com.evvelix.core.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.ErrorType;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaException;
import com.evvelix.procalc.sheet.datetime.DateFunction;
import com.evvelix.procalc.sheet.datetime.DayFunction;
import com.evvelix.procalc.sheet.datetime.TodayFunction;
import com.evvelix.procalc.sheet.datetime.YearFunction;
import com.evvelix.procalc.sheet.financial.EquivalentRateFunction;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.formula.math.Power;
import com.evvelix.procalc.sheet.formula.text.LeftFunction;
import com.evvelix.procalc.sheet.logical.AndFunction;
import com.evvelix.procalc.sheet.logical.NotFunction;

import java.util.Calendar;

import org.junit.Test;

public class FormulaTreeTest {

    private static ConstantFormula c(int value) {
        return new ConstantFormula(new CellValue(value));
    }

    private static ConstantFormula c(String value) {
        return new ConstantFormula(new CellValue(value));
    }

    private static CellValue eval(ReferenceFormula formula) {
        return formula.evaluate();
    }

    @Test
    public void functionsOfEachFamilyEvaluateOnCellValues() {
        assertEquals(1024.0, eval(new Power(c(2), c(10))).asDouble(), 0);
        assertEquals("he", eval(new LeftFunction(c("hello"), c(2))).asString());
        DateFunction date = new DateFunction(c(2020), c(5), c(22));
        assertEquals(2020, eval(new YearFunction(date)).asInt());
        assertEquals(22, eval(new DayFunction(date)).asInt());
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the + 1; TODAY must equal this date with no time of
        // day.
        DateFunction today = new DateFunction(c(now.get(Calendar.YEAR)), c(now.get(Calendar.MONTH) + 1),
                c(now.get(Calendar.DAY_OF_MONTH)));
        assertEquals(eval(today).asDouble(), eval(new TodayFunction()).asDouble(), 0);
        // The expected 0.1 matches 1.1 squared being 121 / 100.
        assertEquals(0.1, eval(new EquivalentRateFunction(c(2), c(100), c(121))).asDouble(), 1e-12);
        // AND takes the number 0 as false, whereas NOT below rejects the number 1 with
        // IncompatibleTypes.
        assertFalse(eval(new AndFunction(new Formula[]{new ConstantFormula(new CellValue(true)), c(0)})).asBoolean());
        try {
            new NotFunction(c(1)).evaluate();
            fail();
        } catch (FormulaException e) {
            assertEquals(ErrorType.IncompatibleTypes, e.getErrorType());
        }
    }

    @Test
    public void operatorsEvaluateAndPrintParenthesesWhereTheParserNeedsThem() {
        ReferenceFormula sum = new AddFormula(c(1), c(2));
        // Multiplication binds tighter than addition, so the product needs no parentheses; a sum
        // as a factor does, giving (1+2)*3 = 9.
        assertEquals("1+2*3", new AddFormula(c(1), new MultiplyFormula(c(2), c(3))).toString());
        MultiplyFormula product = new MultiplyFormula(sum, c(3));
        assertEquals("(1+2)*3", product.toString());
        assertEquals(9.0, eval(product).asDouble(), 0);
        SubtractFormula difference = new SubtractFormula(c(1), new SubtractFormula(c(2), c(3)));
        // Subtraction does not regroup, so a right-hand difference keeps its parentheses: 1 - (2 -
        // 3) = 2.
        assertEquals("1-(2-3)", difference.toString());
        assertEquals(2.0, eval(difference).asDouble(), 0);
        assertEquals("-(1+2)", new NegateFormula(sum).toString());
        assertEquals("2*-3", new MultiplyFormula(c(2), new NegateFormula(c(3))).toString());
        // Comparisons bind looser than + and *, so an = inside a sum is wrapped, but a sum inside
        // <= is not.
        assertEquals("(1=2)+1", new AddFormula(new EqualFormula(c(1), c(2)), c(1)).toString());
        assertEquals("1+2<=3", new LessOrEqualFormula(sum, c(3)).toString());

        assertTrue(eval(new LessOrEqualFormula(sum, c(3))).asBoolean());
        assertFalse(eval(new LessFormula(sum, c(3))).asBoolean());
        assertTrue(eval(new GreaterOrEqualFormula(c(3), sum)).asBoolean());
        assertFalse(eval(new GreaterFormula(c(3), sum)).asBoolean());
        // Text compares in character order, a before b.
        assertTrue(eval(new LessFormula(c("a"), c("b"))).asBoolean());
        // 0/0 evaluates to NaN rather than failing, and NaN is unequal to itself, so = is false
        // and <> is true.
        ReferenceFormula nan = new DivideFormula(c(0), c(0));
        assertFalse(eval(new EqualFormula(nan, nan)).asBoolean());
        assertTrue(eval(new NotEqualFormula(nan, nan)).asBoolean());

        // Strings print quoted, with inner quotes and the newline escaped by backslashes.
        assertEquals("\"say \\\"hi\\\"\\n\"", c("say \"hi\"\n").toString());
    }

    @Test
    public void cellAddressesReadAndPrintTheirCurrentPosition() {
        // The reference is case-insensitive and zero-based: row 12 is index 11, and column AB is
        // 27, after A to Z as 0 to 25.
        CellAddress address = new CellAddress("$ab12");
        assertEquals(11, address.getRow());
        assertEquals(27, address.getColumn());
        assertEquals("$AB12", address.toString());
        address.setColumn(25);
        assertEquals("$Z12", address.toString());
        address.setRow(-1);
        // A negative row prints as #REF!.
        assertEquals("#REF!", address.toString());
    }
}
