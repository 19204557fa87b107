/*
 * Resolves the cell address produced by the single argument to the value held in that cell of the
 * current sheet, and prints the formula as that address. Both evaluate and toString evaluate the
 * first argument. A null result, or a result that is not a CellAddress, raises a FormulaError
 * "#NAME?" with code 30. The sheet is reached through SheetActivity.getInstance() and its model.
 * When either is absent, evaluate returns an EmptyValue.
 */
package com.evvelix.procalc.sheet.functions2;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.procalc.sheet.SheetActivity;
import com.evvelix.procalc.sheet.SheetModel;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.io.CellFormat;
import com.evvelix.procalc.sheet.io.FormulaError;
import com.evvelix.procalc.sheet.io.Sheet;

/**
 * CellReferenceFunction returns the value in the cell referenced the CellAddress in the argument.  There should be only one
 * argument.
 */
public class CellReferenceFunction implements ReferenceFormula {
    /**
     * Only element 0 is read, and any further elements are ignored.
     */
    Formula[] args;

    public CellReferenceFunction(Formula[] args) {
        this.args = args;
    }

    @Override
    public CellValue evaluate() {
        CellValue result = null;
        // Element 0 must be a ReferenceFormula, because the cast throws ClassCastException for any
        // other Formula type.
        ReferenceFormula arg = (ReferenceFormula) args[0];

        // A null first argument skips the lookup and ends in an EmptyValue.
        if (arg != null) {
            CellValue value = arg.evaluate();
            if (value != null) {
                Object object = value.asObject();
                if (object instanceof CellAddress) {
                    CellAddress address = (CellAddress) object;
                    int row = address.getRow();
                    int column = address.getColumn();

                    // The address is checked against the bounds only when an activity and a model
                    // exist. Without them, result stays null.
                    SheetActivity activity = SheetActivity.getInstance();
                    if (activity != null) {
                        SheetModel model = activity.getModel();
                        if (model != null) {
                            Sheet sheet = model.getSheet();
                            int rowCount = sheet.getRowCount();
                            int columnCount = sheet.getColumnCount();
                            // An address outside the sheet throws "#NAME?".
                            if (row >= 0 && row < rowCount && column >= 0 && column < columnCount) {
                                CellFormat format = sheet.getCellFormat(row, column);
                                // Relies on getCellFormat returning a cell for every in-sheet
                                // address; a null cell here would throw.
                                result = format.getValue();
                            } else {
                                throw new FormulaError("#NAME?", 30);
                            }
                        }
                    }
                } else {
                    throw new FormulaError("#NAME?", 30);
                }
            } else {
                throw new FormulaError("#NAME?", 30);
            }
        }
        // A null result covers a null argument, a missing activity or model, and a cell whose
        // getValue returned null. All of these become an EmptyValue, so evaluate never returns
        // null.
        if (result == null) {
            result = new EmptyValue();
        }
        return result;
    }


    @Override
    public String toString() {
        String result = null;
        ReferenceFormula arg = (ReferenceFormula)args[0];

        if (arg != null) {
            CellValue value = arg.evaluate();
            if (value != null) {
                Object object = value.asObject();
                if (object instanceof CellAddress) {
                    // The printed text is the CellAddress's own toString, so it matches however
                    // addresses render elsewhere.
                    result = object.toString();
                } else {
                    throw new FormulaError("#NAME?", 30);
                }
            } else {
                throw new FormulaError("#NAME?", 30);
            }
        }
        // Returns null when the first argument is null.
        return result;
    }
}
