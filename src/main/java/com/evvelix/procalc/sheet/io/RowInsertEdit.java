/*
 * Undoable insertion of an empty row that pushes the rows below down. Sheet.insertRow captures the
 * last row's height before the change, because redo replaces it. The edit is only recorded when
 * redo succeeds.
 */
package com.evvelix.procalc.sheet.io;

class RowInsertEdit implements SheetEdit {
    final Sheet sheet;
    final int row;
    final int lastRowSize;
    final boolean wasModified;

    RowInsertEdit(Sheet sheet, int row, int lastRowSize, boolean wasModified) {
        this.sheet = sheet;
        this.row = row;
        this.lastRowSize = lastRowSize;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        int lastColumnNumber = sheet.columnCount - 1;
        sheet.shiftCellsUp(row, 0, row, lastColumnNumber);
        int lastRowNumber = sheet.rowCount - 1;
        // For rowCount=5, row=1, the redo heights [a,default,b,c,d] become [a,b,c,d,e], with e
        // taken from lastRowSize.
        for (int i = row; i < lastRowNumber; i++)
            sheet.rowInfos[i].size = sheet.rowInfos[i + 1].size;
        sheet.rowInfos[lastRowNumber].size = lastRowSize;
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        int lastColumnNumber = sheet.columnCount - 1;
        // shiftCellsDown returns false and changes nothing if the last row holds a formula. In
        // that case no heights move and doCommand leaves the stacks alone.
        boolean result = sheet.shiftCellsDown(row, 0, row, lastColumnNumber);
        if (result) {
            for (int i = sheet.rowCount - 1; i > row; i--)
                sheet.rowInfos[i].size = sheet.rowInfos[i - 1].size;
            sheet.rowInfos[row].size = sheet.defaultRowSize;
            sheet.notifyListeners();
            sheet.modified = true;
        }
        return result;
    }
}
