/*
 * Undoable replacement of the inclusive block top..bottom by left..right with a whole array of
 * cell formats. Sheet.replaceCells records it through doCommandIf with flag false, so it is pushed
 * on the undo stack without running redo. Redo first runs only from Sheet.redo after an undo.
 */
package com.evvelix.procalc.sheet.io;

class RangeReplaceEdit implements SheetEdit {
    final Sheet sheet;
    final int top;
    final int left;
    final int bottom;
    final int right;
    final CellFormat[][] oldCells;
    final boolean wasModified;
    final CellFormat[][] newCells;

    RangeReplaceEdit(Sheet sheet, int top, int left, int bottom, int right, CellFormat[][] oldCells,
                     boolean wasModified, CellFormat[][] newCells) {
        this.sheet = sheet;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.oldCells = oldCells;
        this.wasModified = wasModified;
        this.newCells = newCells;
    }

    @Override
    public boolean undo() {
        // Both arrays are indexed from the block's corner, so each needs at least bottom-top+1
        // rows and right-left+1 columns. For top=2, bottom=3 that is two rows.
        sheet.pasteCells(top, left, bottom, right, oldCells);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.pasteCells(top, left, bottom, right, newCells);
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
