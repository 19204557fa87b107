package com.evvelix.procalc.sheet.io;

/**
 * Undoable column insertion; it fails, and stores nothing, when the last column holds formulas.
 */
class ColumnInsertEdit implements SheetEdit {
    final Sheet sheet;
    final int column;
    final int lastRowNumber;
    final int lastColumnNumber;
    /**
     * Size of the last column before the insert. Redo pushes it off the end, and undo gives it
     * back.
     */
    final int lastColumnSize;
    final boolean wasModified;

    ColumnInsertEdit(Sheet sheet, int column, int lastRowNumber, int lastColumnNumber, int lastColumnSize,
                     boolean wasModified) {
        this.sheet = sheet;
        this.column = column;
        this.lastRowNumber = lastRowNumber;
        this.lastColumnNumber = lastColumnNumber;
        this.lastColumnSize = lastColumnSize;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        sheet.shiftCellsLeft(0, column, lastRowNumber, column);
        // Column sizes move left one place to follow the cells, then the last column gets back the
        // size that was pushed off.
        for (int i = column; i < lastColumnNumber; i++)
            sheet.columnInfos[i].size = sheet.columnInfos[i + 1].size;
        sheet.columnInfos[lastColumnNumber].size = lastColumnSize;
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        // Cells move first. Sizes change only when the shift succeeded, so a refused insert leaves
        // the sheet as it was.
        boolean result = sheet.shiftCellsRight(0, column, lastRowNumber, column);
        if (result) {
            // The loop runs from the end backwards so that each size is read before it is
            // overwritten. Inserting at 2 with last column 5: 5 takes 4's size, and so on down to
            // 3, which takes 2's.
            for (int i = lastColumnNumber; i > column; i--)
                sheet.columnInfos[i].size = sheet.columnInfos[i - 1].size;
            sheet.columnInfos[column].size = sheet.defaultColumnSize;
            sheet.notifyListeners();
            sheet.modified = true;
        }
        return result;
    }
}
