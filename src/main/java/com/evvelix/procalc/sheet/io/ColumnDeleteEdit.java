/*
 * Redo shifts the cells of rows 0 to lastRowNumber left over the column, moves column sizes left
 * and gives the last column the default size. Undo shifts the cells back right, pastes the saved
 * cells, moves the sizes right, restores this column's size and the saved texts, and resets the
 * modified flag to its earlier value.
 */
package com.evvelix.procalc.sheet.io;

import java.util.Vector;

/**
 * Undoable column deletion. It keeps the deleted cells, the column size and the texts of cells
 * attached to the column.
 */
class ColumnDeleteEdit implements SheetEdit {
    final Sheet sheet;
    final int column;
    final int lastRowNumber;
    final CellFormat[][] savedCells;
    final int lastColumnNumber;
    final int columnSize;
    final Vector savedTexts;
    final boolean wasModified;

    ColumnDeleteEdit(Sheet sheet, int column, int lastRowNumber, CellFormat[][] savedCells, int lastColumnNumber,
                     int columnSize, Vector savedTexts, boolean wasModified) {
        this.sheet = sheet;
        this.column = column;
        this.lastRowNumber = lastRowNumber;
        this.savedCells = savedCells;
        this.lastColumnNumber = lastColumnNumber;
        this.columnSize = columnSize;
        this.savedTexts = savedTexts;
        this.wasModified = wasModified;
    }

    @Override
    public boolean undo() {
        sheet.shiftCellsRight(0, column, lastRowNumber, column);
        sheet.pasteCells(0, column, lastRowNumber, column, savedCells);
        // Going down from the last column copies each size before its source is overwritten; for
        // example, column 2 deleted with last column 4: 4 takes 3, 3 takes 2, then 2 gets
        // columnSize.
        for (int i = lastColumnNumber; i > column; i--)
            sheet.columnInfos[i].size = sheet.columnInfos[i - 1].size;
        sheet.columnInfos[column].size = columnSize;
        sheet.restoreCellTexts(savedTexts);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.shiftCellsLeft(0, column, lastRowNumber, column);
        // Going up, each column reads its right neighbour before that neighbour is changed.
        for (int c = column; c < lastColumnNumber; c++)
            sheet.columnInfos[c].size = sheet.columnInfos[c + 1].size;
        sheet.columnInfos[lastColumnNumber].size = sheet.defaultColumnSize;
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
