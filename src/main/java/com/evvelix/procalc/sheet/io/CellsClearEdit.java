/*
 * Undoable clearing of the inclusive block top..bottom by left..right. Redo empties each cell's
 * formula text, and undo pastes back the cell formats that Sheet.clearCells copied before the
 * first redo.
 */
package com.evvelix.procalc.sheet.io;

class CellsClearEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    final CellFormat[][] savedCells;
    final boolean wasModified;

    CellsClearEdit(Sheet sheet, int top, int left, int bottom, int right, CellFormat[][] savedCells, boolean wasModified) {
        this.sheet = sheet;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.savedCells = savedCells;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        // pasteCells puts the result of copy() for each saved cell into the grid rather than the
        // saved object itself.
        sheet.pasteCells(top, left, bottom, right, savedCells);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        // Both bounds are inclusive, so top=1, bottom=2, left=0, right=1 clears four cells.
        for (int rowNumber = top; rowNumber <= bottom; rowNumber++) {
            for (int columnNumber = left; columnNumber <= right; columnNumber++) {
                sheet.cells[rowNumber][columnNumber].setFormulaText("");
            }
        }
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
