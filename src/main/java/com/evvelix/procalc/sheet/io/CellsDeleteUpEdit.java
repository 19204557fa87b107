/*
 * Undoable deletion of a block in which the cells below move up into the gap. Undo mirrors
 * CellsDeleteLeftEdit vertically, using the cell copies and referring-cell texts that
 * Sheet.deleteCellsUp gathers before the first redo.
 */
package com.evvelix.procalc.sheet.io;

import java.util.Vector;

class CellsDeleteUpEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    final CellFormat[][] savedCells;
    final Vector savedTexts;
    final boolean wasModified;

    CellsDeleteUpEdit(Sheet sheet, int top, int left, int bottom, int right, CellFormat[][] savedCells, Vector
            savedTexts, boolean wasModified) {
        this.sheet = sheet;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.savedCells = savedCells;
        this.savedTexts = savedTexts;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        // The shift comes before the paste so the restored cells land in the reopened rows. The
        // shift also sets modified to true, which is why the flag is assigned last.
        sheet.shiftCellsDown(top, left, bottom, right);
        sheet.pasteCells(top, left, bottom, right, savedCells);
        sheet.restoreCellTexts(savedTexts);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.shiftCellsUp(top, left, bottom, right);
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
