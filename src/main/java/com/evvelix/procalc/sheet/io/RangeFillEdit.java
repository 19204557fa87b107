package com.evvelix.procalc.sheet.io;

/**
 * Undoable insertion of empty cells into a block, moving the cells on its right further right; it
 * fails, and stores nothing, when the last columns of the block's rows hold formulas.
 */
class RangeFillEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    final boolean wasModified;

    RangeFillEdit(Sheet sheet, int top, int left, int bottom, int right, boolean wasModified) {
        this.sheet = sheet;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        sheet.shiftCellsLeft(top, left, bottom, right);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        boolean result = sheet.shiftCellsRight(top, left, bottom, right);
        if (result) {
            sheet.notifyListeners();
            sheet.modified = true;
        }
        return result;
    }
}
