/*
 * Undoable deletion of a block in which the cells to its right move left into the gap. Redo calls
 * shiftCellsLeft. Undo reopens the gap, pastes back the copied cells and rewrites the texts of
 * cells whose attachments pointed into the block; Sheet.deleteCellsLeft captures both before the
 * first redo.
 */
package com.evvelix.procalc.sheet.io;

import java.util.Vector;

class CellsDeleteLeftEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    final CellFormat[][] savedCells;
    final Vector savedTexts;
    final boolean wasModified;

    CellsDeleteLeftEdit(Sheet sheet, int top, int left, int bottom, int right, CellFormat[][] savedCells,
                        Vector savedTexts, boolean wasModified) {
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
        // The gap is reopened first, or the shift would move the pasted cells away. The texts are
        // restored last, once the referring cells are back at their recorded positions.
        sheet.shiftCellsRight(top, left, bottom, right);
        sheet.pasteCells(top, left, bottom, right, savedCells);
        sheet.restoreCellTexts(savedTexts);
        sheet.notifyListeners();
        // Set after the shift, which itself marks the sheet modified.
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.shiftCellsLeft(top, left, bottom, right);
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
