/*
 * Tests the sheet model with no screen: formula parsing, edits that move cells and rewrite
 * references with undo and redo, native and CSV files, number patterns, dates and lookups. Each
 * test builds its own Sheet from rows, columns, two default sizes and a locale; 100 is the size a
 * fresh column gets. The helper value sets a formula in column 0 and recalculates before reading
 * the number.
 */
package com.evvelix.procalc.sheet.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.evvelix.procalc.ProCalcApplication;
import com.evvelix.procalc.sheet.SheetActivity;
import com.evvelix.procalc.sheet.formula.FormulaParser;
import com.evvelix.procalc.sheet.formula.ParseResult;
import com.evvelix.procalc.sheet.grid.FontFamily;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ParseResult parse(String text) {
        // The result holds either a tree or a non-empty error list.
        return new FormulaParser(new ByteArrayInputStream(text.getBytes())).parse();
    }

    private static String shown(Sheet sheet, int row, int column) {
        return sheet.getCellFormat(row, column).getStyle().getText();
    }

    @Test
    public void formulasReadBackParseToTheSameTreeAndMalformedOnesGiveErrors() {
        Sheet sheet = new Sheet(4, 4, 100, 32, Locale.UK);
        // Covers absolute references, a range, a string with an escaped quote, unary minus and
        // nested calls, all kept verbatim as the cell's text.
        String formula = "=IF(SUM($A$1:B2,3)>=2,\"x\\\"y\",-(1-2)*POW(2,3))";
        sheet.setCellText(0, 0, formula);
        assertEquals(formula, sheet.getCellFormat(0, 0).getText());

        // The tree prints as a formula, and parsing that print must give the same print again.
        String tree = parse(formula).getFormula().toString();
        assertEquals(tree, parse("=" + tree).getFormula().toString());
        assertEquals(2, parse(formula).getAttachments().size());

        sheet.setCellText(1, 0, "=AVERAGE(2,4,9)+MAX(1;7)");
        // AVERAGE gives 5 and MAX gives 7, so the sum is 12; comma and semicolon both separate
        // arguments.
        assertEquals(12.0, sheet.getCellValue(1, 0).asDouble(), 0);
        sheet.setCellText(2, 0, "12");
        // An entered whole number is shown as typed, without the six decimals a formula result
        // gets.
        assertEquals("12", shown(sheet, 2, 0));

        for (String bad : new String[]{"=1+", "=1 2", "=SUM(1,", "=)"}) {
            ParseResult result = parse(bad);
            assertNull(bad, result.getFormula());
            assertFalse(bad, result.getErrors().isEmpty());
        }
        // A cell keeps malformed input as its text.
        sheet.setCellText(3, 0, "=1+");
        assertEquals("=1+", sheet.getCellValue(3, 0).asString());
    }

    @Test
    public void insertsAndDeletesMoveCellsRewriteReferencesAndUndo() {
        // B2 holds 5 and C3 holds =B2*2, with column B 70 wide, so moves of the value, the formula
        // and the width each show.
        Sheet sheet = new Sheet(6, 6, 100, 32, Locale.UK);
        sheet.setCellText(1, 1, "5");
        sheet.setCellText(2, 2, "=B2*2");
        sheet.setColumnSize(1, 70);

        // Inserting row 0 moves both cells down one row, and the reference follows to B3.
        assertTrue(sheet.insertRow(0));
        assertTexts(sheet, 2, 1, "5", 3, 2, "=B3*2");
        sheet.undo();
        assertTexts(sheet, 1, 1, "5", 2, 2, "=B2*2");
        sheet.redo();
        assertTexts(sheet, 2, 1, "5", 3, 2, "=B3*2");
        sheet.undo();

        // Inserting column 0 moves the cells right and carries column B's width of 70 to column C.
        assertTrue(sheet.insertColumn(0));
        assertTexts(sheet, 1, 2, "5", 2, 3, "=C2*2");
        assertEquals(70, sheet.getColumnSize(2));
        sheet.undo();
        assertEquals(70, sheet.getColumnSize(1));

        // Deleting row 2 removes the referenced cell, so the moved formula shows #REF!.
        sheet.deleteRow(1);
        assertEquals("=#REF!*2", sheet.getCellFormat(1, 2).getText());
        sheet.undo();
        assertTexts(sheet, 1, 1, "5", 2, 2, "=B2*2");

        sheet.deleteColumn(1);
        assertEquals("=#REF!*2", sheet.getCellFormat(2, 1).getText());
        // Once column B is deleted, column 1 is the former C with the default width of 100.
        assertEquals(100, sheet.getColumnSize(1));
        sheet.undo();
        assertTexts(sheet, 1, 1, "5", 2, 2, "=B2*2");
        assertEquals(70, sheet.getColumnSize(1));

        // cells: insert moving down / right, delete moving up / left
        assertTrue(sheet.insertCellsDown(1, 1, 1, 1));
        // Blocks are given as first row, first column, last row, last column; pushing B2 down
        // moves 5 to B3, and the formula in column C stays put but now reads B3.
        assertTexts(sheet, 2, 1, "5", 2, 2, "=B3*2");
        sheet.undo();
        // Pushing A2 right shifts the rest of row 2, so 5 goes to C2.
        assertTrue(sheet.insertCellsRight(1, 0, 1, 0));
        assertTexts(sheet, 1, 2, "5", 2, 2, "=C2*2");
        sheet.undo();
        // Deleting B1 pulls column B up, bringing 5 to B1 while C3 stays.
        sheet.deleteCellsUp(0, 1, 0, 1);
        assertTexts(sheet, 0, 1, "5", 2, 2, "=B1*2");
        sheet.undo();
        // Deleting A2 pulls row 2 left, bringing 5 to A2.
        sheet.deleteCellsLeft(1, 0, 1, 0);
        assertTexts(sheet, 1, 0, "5", 2, 2, "=A2*2");
        sheet.undo();
        assertTexts(sheet, 1, 1, "5", 2, 2, "=B2*2");
        sheet.redo();
        assertTexts(sheet, 1, 0, "5", 2, 2, "=A2*2");

        // No room: the last row's formula would be pushed off the sheet.
        sheet.setCellText(5, 2, "=1");
        assertFalse(sheet.insertRow(0));
    }

    private static void assertTexts(Sheet sheet, int valueRow, int valueColumn, String value, int formulaRow,
                                    int formulaColumn, String formula) {
        assertEquals(value, sheet.getCellFormat(valueRow, valueColumn).getText());
        assertEquals(formula, sheet.getCellFormat(formulaRow, formulaColumn).getText());
    }

    @Test
    public void savesAndLoadsNativeAndCsvFiles() {
        // C2 gets a formula, every style attribute the native file should carry, and non-default
        // sizes plus a macro program.
        Sheet sheet = new Sheet(5, 4, 100, 32, Locale.UK);
        sheet.setCellText(0, 0, "12");
        sheet.setCellText(0, 1, "abc");
        sheet.setCellText(1, 2, "=SUM(1.5,A3)");
        CellFormat cell = sheet.getCellFormat(1, 2);
        cell.setBold(true);
        cell.setUnderlined(true);
        cell.setTypeface(FontFamily.MONOSPACE);
        cell.setFontSize(13.5f);
        cell.setBgColor(0xffff0000);
        // Two sections separated by a semicolon; with the German locale, 1.5 (the SUM with A3
        // empty) is shown as "1,50" after loading.
        cell.setFormatPattern("%.2f;[red]-%.2f");
        cell.setLocale("de_DE");
        sheet.setColumnSize(2, 140);
        sheet.setRowSize(1, 50);
        sheet.setMacroProgram("PRINT 1");

        SheetFileStore store = new SheetFileStore();
        File file = new File(folder.getRoot(), "a.dsx");
        assertTrue(store.saveSheet(file, sheet));
        assertTrue(store.isSheetFile(file));
        Sheet loaded = new Sheet(5, 4, 100, 32, Locale.UK);
        assertTrue(store.loadSheet(file, loaded));
        CellFormat back = loaded.getCellFormat(1, 2);
        assertEquals("=SUM(1.5,A3)", back.getText());
        assertTrue(back.isBold() && back.isUnderlined());
        assertEquals(FontFamily.MONOSPACE, back.getTypeface());
        assertEquals(13.5f, back.getFontSize(), 0);
        assertEquals(0xffff0000, back.getBgColor());
        assertEquals("%.2f;[red]-%.2f", back.getFormatPattern());
        assertEquals("1,50", shown(loaded, 1, 2));
        assertEquals("12", loaded.getCellFormat(0, 0).getText());
        assertEquals(140, loaded.getColumnSize(2));
        assertEquals(50, loaded.getRowSize(1));
        assertEquals("PRINT 1", loaded.getMacroProgram());

        // CSV keeps the shown text; a decimal comma would split its field.
        cell.setFormatPattern("");
        CsvFileFormat csv = new CsvFileFormat();
        File csvFile = new File(folder.getRoot(), "a.csv");
        assertTrue(csv.saveSheet(csvFile, sheet));
        assertTrue(csv.isSheetFile(csvFile));
        Sheet fromCsv = new Sheet(5, 4, 100, 32, Locale.UK);
        assertTrue(csv.loadSheet(csvFile, fromCsv));
        // Every cell of the five rows and four columns must show the same after the round trip.
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 4; column++) {
                assertEquals(shown(sheet, row, column), shown(fromCsv, row, column));
            }
        }
    }

    @Test
    public void aClearMarksTheSheetModifiedAlsoOnRedo() {
        Sheet sheet = new Sheet(4, 4, 100, 32, Locale.UK);
        sheet.setCellText(0, 0, "1");
        // The flag is cleared after the first edit, so only the clear, and later its redo, can set
        // it again.
        sheet.setModified(false);
        sheet.clearCells(0, 0, 0, 0);
        assertTrue(sheet.isModified());
        sheet.undo();
        sheet.redo();
        assertTrue(sheet.isModified());
    }

    @Test
    public void fourSectionAndMalformedPatternsStillRender() {
        Sheet sheet = new Sheet(4, 4, 100, 32, Locale.UK);
        sheet.setCellText(0, 0, "2");
        // A value of 2 takes the first of the four sections; a pattern that can't be applied is
        // shown as itself.
        sheet.getCellFormat(0, 0).setFormatPattern("%.1f;-%.1f;zero;%s");
        assertEquals("2.0", shown(sheet, 0, 0));
        sheet.getCellFormat(0, 0).setFormatPattern("%-d");
        assertEquals("%-d", shown(sheet, 0, 0));
    }

    private static double value(Sheet sheet, int row, String text) {
        sheet.setCellText(row, 0, text);
        // as the view does before each frame
        sheet.recalculate();
        return sheet.getCellValue(row, 0).asDouble();
    }

    @Test
    public void dateAndTimePartsReadBackTheValuesGiven() {
        Sheet sheet = new Sheet(4, 4, 100, 32, Locale.UK);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is global to the JVM, so it is set per case and restored in
            // finally.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals(32, value(sheet, 0, "=SECOND(DATETIME(1999,12,25,0,0,32))"), 0);
            // local midnight 10:40 behind UTC
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            assertEquals(9, value(sheet, 1, "=DAY(DATE(1973,2,9))"), 0);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anIntegerPastTheIntRangeIsANumber() {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), yet the sum comes out exact.
        assertEquals(3000000001.0, value(new Sheet(4, 4, 100, 32, Locale.UK), 0, "=3000000000+1"), 0);
    }

    @Test
    public void rangesAndLookupsKeepToTheSheetsColumns() {
        Robolectric.buildActivity(SheetActivity.class).setup();
        // three rows, six columns; the functions read the app's sheet
        Sheet sheet = new Sheet(3, 6, 100, 32, Locale.UK);
        ProCalcApplication.getInstance().setSheet(sheet);
        try {
            // Row 1 holds 5, 1, 7, 1, 2 in A to E, and D2 holds 8. D1:E1 sums to 3 and B1:D1 to 9;
            // VLOOKUP finds 1 in column D and returns E1 (2), and HLOOKUP finds 1 in row 1 and
            // returns D2 (8).
            String[] cells = {"5", "1", "7", "1", "2"};
            for (int column = 0; column < cells.length; column++) {
                sheet.setCellText(0, column, cells[column]);
            }
            sheet.setCellText(1, 3, "8");
            assertEquals(3, value(sheet, 2, "=SUM(D1:E1)"), 0);
            assertEquals(9, value(sheet, 2, "=SUM(B1:D1)"), 0);
            assertEquals(2, value(sheet, 2, "=VLOOKUP(1,D1:E2,2)"), 0);
            assertEquals(8, value(sheet, 2, "=HLOOKUP(1,D1:E2,2)"), 0);
            // column 0 would be the column left of the range
            assertThrows(FormulaError.class, () -> value(sheet, 2, "=VLOOKUP(1,B1:C2,0)"));
        } finally {
            // The app's sheet is reset even when an assert fails, so later tests don't read this
            // one.
            ProCalcApplication.getInstance().setSheet(null);
        }
    }
}
