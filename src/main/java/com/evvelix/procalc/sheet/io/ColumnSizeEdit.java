/*
 * Setting and restoring one column's width, built by Sheet.setColumnSize from the width and
 * modified flag read before the change.
 */
package com.evvelix.procalc.sheet.io;

/**
 * Undoable change of a column width, which is stored in ColumnInfo.size.
 */
class ColumnSizeEdit implements SheetEdit {
    final Sheet sheet;
    final int column;
    final int oldSize;
    final boolean wasModified;
    final int newSize;

    ColumnSizeEdit(Sheet sheet, int column, int oldSize, boolean wasModified, int newSize) {
        this.sheet = sheet;
        this.column = column;
        this.oldSize = oldSize;
        this.wasModified = wasModified;
        this.newSize = newSize;
    }

    @Override
    public boolean undo() {
        sheet.columnInfos[column].size = oldSize;
        sheet.notifyListeners();
        // Restores the flag as it was before the edit, so undoing back to that state also restores
        // its unsaved status.
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.columnInfos[column].size = newSize;
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
