package com.evvelix.procalc.sheet.io;

/**
 * Undoable insertion of empty cells into a block, moving the cells below down; it fails, and
 * stores nothing, when the bottom rows of the block's columns hold formulas.
 */
class CellsInsertDownEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    /**
     * The sheet's modified flag from before the edit; undo puts it back.
     */
    final boolean wasModified;

    CellsInsertDownEdit(Sheet sheet, int top, int left, int bottom, int right, boolean wasModified) {
        this.sheet = sheet;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        // Undo always reports success, because it only reverses a shift that redo already made.
        shiftBack();
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        boolean result = shift();
        if (result) {
            sheet.notifyListeners();
            sheet.modified = true;
        }
        return result;
    }

    /**
     * CellsInsertRightEdit overrides this pair, so the same undo and redo also serve the sideways
     * insert.
     */
    boolean shift() {
        return sheet.shiftCellsDown(top, left, bottom, right);
    }

    void shiftBack() {
        sheet.shiftCellsUp(top, left, bottom, right);
    }
}
