/*
 * Setting and restoring one row's height, built by Sheet.setRowSize from the height and modified
 * flag read before the change.
 */
package com.evvelix.procalc.sheet.io;

class RowSizeEdit implements SheetEdit {
    final Sheet sheet;
    final int row;
    final int oldSize;
    final boolean wasModified;
    final int newSize;

    RowSizeEdit(Sheet sheet, int row, int oldSize, boolean wasModified, int newSize) {
        this.sheet = sheet;
        this.row = row;
        this.oldSize = oldSize;
        this.wasModified = wasModified;
        this.newSize = newSize;
    }

    @Override
    public boolean undo() {
        sheet.rowInfos[row].size = oldSize;
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.rowInfos[row].size = newSize;
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
