/*
 * Finds a number in the leftmost column of a rectangular range and returns the value a given
 * number of columns to the right on the same row. evaluate requires exactly three ReferenceFormula
 * arguments. It then evaluates the search value, the range and the column number, and reads the
 * sheet of the current SheetActivity model. Each failed check throws a FormulaError with a
 * distinct code. No match gives the string "???", and a missing activity or model gives null.
 */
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
 * VLOOKUP(B1,A1:D4,3)
 */
public class VLookupFunction implements ReferenceFormula {
    Formula[] args;

    public VLookupFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    public CellValue evaluate() {
        CellValue result = null;

        // Arity and argument types are checked before the sheet is fetched, so a malformed call
        // fails even when no sheet is open.
        if (args == null || args.length != 3) {
            throw new FormulaError("Err", 16);
        }
        if (!(args[0] instanceof ReferenceFormula) || !(args[1] instanceof ReferenceFormula) || !(args[2] instanceof ReferenceFormula)) {
            throw new FormulaError("Err", 15);
        }

        SheetActivity activity = SheetActivity.getInstance();
        if (activity != null) {
            SheetModel model = activity.getModel();
            if (model != null) {
                Sheet sheet = model.getSheet();
                int rowCount = sheet.getRowCount();
                int columnCount = sheet.getColumnCount();
                ReferenceFormula searchValueArg = (ReferenceFormula) args[0];
                ReferenceFormula rangeArg = (ReferenceFormula) args[1];
                ReferenceFormula columnArg = (ReferenceFormula) args[2];

                // All three arguments are evaluated on every call, before their value types are
                // checked.
                CellValue searchForValue = searchValueArg.evaluate();
                CellValue range = rangeArg.evaluate();
                CellValue columnNo = columnArg.evaluate();


                // The search value and the column number must each be a number or a date, and the
                // range must report isRange. For example, a text column number fails here with
                // code 14.
                if ((searchForValue.isNumber() || searchForValue.isDate())
                        && range.isRange()
                        && (columnNo.isNumber() || columnNo.isDate())) {

                    double value = searchForValue.asDouble();
                    // The int cast truncates toward zero, and the decrement then makes the value
                    // zero-based. A column number of 3 gives offset 2, and 1.9 gives 0, the key
                    // column itself.
                    int offset = (int) columnNo.asDouble();
                    offset--;

                    // A value that claims to be a range but holds no CellRange fails with code 13.
                    Object rangeObject = range.asObject();
                    if (rangeObject instanceof CellRange) {
                        CellRange cellRange = (CellRange) rangeObject;
                        CellAddress start = cellRange.getStart();
                        CellAddress end = cellRange.getEnd();

                        int startRow = start.getRow();
                        int startColumn = start.getColumn();
                        int endRow = end.getRow();
                        int endColumn = end.getColumn();


                        // Corners must be inside the sheet and in top-left to bottom-right order,
                        // and the offset column must lie within the range, so a column number of
                        // 0 or less is rejected.
                        if (startRow < 0 || startRow >= rowCount || startColumn < 0 || startColumn >= columnCount
                                || endRow < 0 || endRow >= rowCount || endColumn < 0 || endColumn >= columnCount
                                || endRow < startRow || endColumn < startColumn
                                || offset < 0 ||  (startColumn+offset)>endColumn) {
                            throw new FormulaError("Err", 12);
                        } else {

                            // Only the first column of the range is scanned, from top to bottom.
                            // The break makes the topmost matching row win when keys repeat.
                            for (int row = startRow; row <= endRow; row++) {
                                // This assumes getCellFormat returns a cell for every address
                                // inside the sheet, because the result is used without a null
                                // check.
                                CellFormat cell = sheet.getCellFormat(row, startColumn);
                                CellValue cellValue = cell.getValue();

                                if (cellValue != null && (cellValue.isNumber() || cellValue.isDate())) {
                                    // Matching uses exact double equality, so 3 matches 3.0 but
                                    // not 2.9999. Text keys are never compared.
                                    if (value == cellValue.asDouble()) {
                                        // With startColumn 0 and a column number of 3, offset is
                                        // 2, so the value comes from sheet column 2 of the matched
                                        // row.
                                        cell = sheet.getCellFormat(row, startColumn+offset);
                                        result = cell.getValue();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        throw new FormulaError("Err", 13);
                    }
                } else {
                    throw new FormulaError("Err", 14);
                }
                // A lookup with no match returns the string "???" as a value rather than throwing.
                if (result == null) {
                    result = new CellValue("???");
                }
                return result;
            }
        }
        // This is reached only when there is no activity or no model.
        return null;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("VLOOKUP(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
