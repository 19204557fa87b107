/*
 * Finds a number in the top row of a rectangular range and returns the value a given number of
 * rows below it in the same column. evaluate first requires exactly three ReferenceFormula
 * arguments. It then evaluates the search value, the range and the row number, and reads the sheet
 * of the current SheetActivity model. Each failed check throws a FormulaError with its own code,
 * so the code shows which check failed. A scan with no match yields the string "???", and a
 * missing activity or model yields null.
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
 * HLOOKUP(B1,A1:D4,3)
 */
public class HLookupFunction implements ReferenceFormula {
    Formula[] args;

    public HLookupFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    public CellValue evaluate() {
        CellValue result = null;

        // The argument checks run before the sheet is looked up, so a malformed call fails even
        // when no sheet is open.
        if (args == null || args.length != 3) {
            throw new FormulaError("Err", 11);
        }
        if (!(args[0] instanceof ReferenceFormula) || !(args[1] instanceof ReferenceFormula) || !(args[2] instanceof ReferenceFormula)) {
            throw new FormulaError("Err", 10);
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
                ReferenceFormula rowArg = (ReferenceFormula) args[2];

                // All three arguments are evaluated on every call, before any type checks on their
                // values.
                CellValue searchForValue = searchValueArg.evaluate();
                CellValue range = rangeArg.evaluate();
                CellValue rowNo = rowArg.evaluate();


                // The search value and the row number must each be a number or a date, and the
                // range must report isRange. For example, a text search value fails here with code
                // 9.
                if ((searchForValue.isNumber() || searchForValue.isDate())
                        && range.isRange()
                        && (rowNo.isNumber() || rowNo.isDate())) {

                    double value = searchForValue.asDouble();
                    // The int cast truncates toward zero, and the decrement then makes the value
                    // zero-based. A row number of 3 gives offset 2, and 2.7 gives 1.
                    int offset = (int) rowNo.asDouble();
                    offset--;

                    // A value that claims to be a range but does not hold a CellRange fails with
                    // code 8.
                    Object object = range.asObject();
                    if (object instanceof CellRange) {
                        CellRange cellRange = (CellRange) object;
                        CellAddress start = cellRange.getStart();
                        CellAddress end = cellRange.getEnd();

                        int startRow = start.getRow();
                        int startColumn = start.getColumn();
                        int endRow = end.getRow();
                        int endColumn = end.getColumn();


                        // Corners must be inside the sheet and in top-left to bottom-right order,
                        // and the offset row must lie within the range, so a row number of 0 or
                        // less is rejected.
                        if (startRow < 0 || startRow >= rowCount || startColumn < 0 || startColumn >= columnCount
                                || endRow < 0 || endRow >= rowCount || endColumn < 0 || endColumn >= columnCount
                                || endRow < startRow || endColumn < startColumn
                                || offset < 0 ||  (startRow+offset)>endRow) {
                            throw new FormulaError("Err", 7);
                        } else {

                            // Only the first row of the range is scanned, from left to right. The
                            // break makes the leftmost matching column win when keys repeat.
                            for (int column = startColumn; column <= endColumn; column++) {
                                // This assumes getCellFormat returns a cell for every address
                                // inside the sheet, because the result is used without a null
                                // check.
                                CellFormat cell = sheet.getCellFormat(startRow, column);
                                CellValue cellValue = cell.getValue();

                                if (cellValue != null && (cellValue.isNumber() || cellValue.isDate())) {
                                    // Matching uses exact double equality, so 3 matches 3.0 but
                                    // not 3.0000001. Text cells in the key row never match.
                                    if (value == cellValue.asDouble()) {
                                        // With startRow 0 and a row number of 3, offset is 2, so
                                        // the value is read from sheet row 2 in the matched
                                        // column.
                                        cell = sheet.getCellFormat(startRow + offset, column);
                                        result = cell.getValue();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        throw new FormulaError("Err", 8);
                    }
                } else {
                    throw new FormulaError("Err", 9);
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
        buffer.append("HLOOKUP(");
        ArgumentWriter.appendArguments(buffer, args);
        buffer.append(")");
        return buffer.toString();
    }
}
