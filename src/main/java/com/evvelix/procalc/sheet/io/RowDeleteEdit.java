/*
 * Undoable deletion of a whole row. The rows below move up, and the last row becomes empty with
 * the default height. Undo reopens the row, pastes the copied cells, moves the row heights back
 * down and rewrites the texts of cells that referred to the row.
 */
package com.evvelix.procalc.sheet.io;

import java.util.Vector;

class RowDeleteEdit implements SheetEdit {
    final Sheet sheet;
    final int row;
    final int lastColumn;
    final CellFormat[][] savedCells;
    final int lastRow;
    /**
     * Height of the deleted row itself, which Sheet.deleteRow reads from rowInfos[row].
     */
    final int rowSize;
    final Vector savedTexts;
    final boolean wasModified;

    RowDeleteEdit(Sheet sheet, int row, int lastColumn, CellFormat[][] savedCells, int lastRow, int rowSize, Vector
            savedTexts, boolean wasModified) {
        this.sheet = sheet;
        this.row = row;
        this.lastColumn = lastColumn;
        this.savedCells = savedCells;
        this.lastRow = lastRow;
        this.rowSize = rowSize;
        this.savedTexts = savedTexts;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        sheet.shiftCellsDown(row, 0, row, lastColumn);
        sheet.pasteCells(row, 0, row, lastColumn, savedCells);
        // For row=2, lastRow=4 the heights go from [a,b,d,e,default] after redo back to
        // [a,b,c,d,e]. The shift restores e and d, and the next line puts c back.
        for (int i = lastRow; i > row; i--)
            sheet.rowInfos[i].size = sheet.rowInfos[i - 1].size;
        sheet.rowInfos[row].size = rowSize;
        sheet.restoreCellTexts(savedTexts);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.shiftCellsUp(row, 0, row, lastColumn);
        // For row=2, lastRow=4 the heights [a,b,c,d,e] become [a,b,d,e,default].
        for (int r = row; r < lastRow; r++)
            sheet.rowInfos[r].size = sheet.rowInfos[r + 1].size;
        sheet.rowInfos[lastRow].size = sheet.defaultRowSize;
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
