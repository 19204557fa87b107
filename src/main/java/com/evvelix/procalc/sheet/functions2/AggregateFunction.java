package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.SheetActivity;
import com.evvelix.procalc.sheet.SheetModel;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.formula.CellRange;
import com.evvelix.procalc.sheet.io.CellFormat;
import com.evvelix.procalc.sheet.io.FormulaError;
import com.evvelix.procalc.sheet.io.Sheet;

/**
 * Superclass for functions that aggregate multiple values together.
 */
abstract class AggregateFunction {

    /**
     * Called for every cell found.
     *
     * @param value the value in that cell.
     */
    abstract void visitCell(CellValue value);

    /**
     * Visit all cells in a range.
     *
     * @param range the range.
     */
    void visitRange(CellRange range) {
        // Cells are read from the sheet held by the activity's model. With no
        // activity or no model, nothing is visited and no error is raised.
        SheetActivity activity = SheetActivity.getInstance();
        if (activity != null) {
            SheetModel model = activity.getModel();
            if (model != null) {
                Sheet sheet = model.getSheet();
                int rowCount = sheet.getRowCount();
                int columnCount = sheet.getColumnCount();

                CellAddress start = range.getStart();
                CellAddress end = range.getEnd();

                int startRow = start.getRow();
                int startColumn = start.getColumn();
                int endRow = end.getRow();
                int endColumn = end.getColumn();

                // The start must lie inside the sheet, otherwise an error is thrown.
                if (startRow < 0 || startRow >= rowCount || startColumn < 0 || startColumn >= columnCount) {
                    throw new FormulaError("Err", 0);
                }

                // a range whose end lies outside the sheet is skipped
                if (endRow >= 0 && endRow < rowCount && endColumn >= 0 && endColumn < columnCount) {
                    // The corners may be given in either order. Min and max normalise them, so
                    // C7:C5 visits the same cells as C5:C7.
                    int firstRow = Math.min(startRow, endRow);
                    int lastRow = Math.max(startRow, endRow);

                    int firstColumn = Math.min(startColumn, endColumn);
                    int lastColumn = Math.max(startColumn, endColumn);

                    // Cells are visited row by row, left to right. Cells for which the sheet
                    // returns null are skipped, so visitCell only sees values of cells that exist.
                    for (int row = firstRow; row <= lastRow; row++) {

                        for (int column = firstColumn; column <= lastColumn; column++) {

                            CellFormat cell = sheet.getCellFormat(row, column);
                            if (cell != null) {

                                visitCell(cell.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Process all cells found in each of the arguments
     *
     * @param args the arguments.
     */
    void visitArguments(Formula[] args) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Formula arg = args[i];
                // Only ReferenceFormula arguments are visited; any other argument is ignored. A
                // range value is expanded cell by cell, and any other value counts as one cell.
                if (arg instanceof ReferenceFormula) {
                    CellValue value = ((ReferenceFormula) arg).evaluate();
                    if (value.isRange()) {
                        Object object = value.asObject();
                        // A range value whose object is not a CellRange contributes nothing.
                        if (object instanceof CellRange) {

                            // process all cells in the range.
                            visitRange((CellRange) object);
                        }
                    } else {

                        // process the single cell value.
                        visitCell(value);
                    }
                }
            }
        }
    }
}
