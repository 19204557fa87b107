package com.evvelix.procalc.sheet.io;

/**
 * Undoable insertion of empty cells into a block, moving the cells on its right further right; it
 * fails, and stores nothing, when the last columns of the block's rows hold formulas.
 */
class CellsInsertRightEdit extends CellsInsertDownEdit {

    CellsInsertRightEdit(Sheet sheet, int top, int left, int bottom, int right, boolean wasModified) {
        super(sheet, top, left, bottom, right, wasModified);
    }

    /**
     * Shifts right and back left instead of down and up; undo, redo and the modified flag come
     * from the parent.
     */
    @Override
    boolean shift() {
        return sheet.shiftCellsRight(top, left, bottom, right);
    }

    @Override
    void shiftBack() {
        sheet.shiftCellsLeft(top, left, bottom, right);
    }
}
