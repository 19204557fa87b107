/*
 * Undoable change of one cell's formula text. Redo writes newText and undo writes oldText back,
 * and each step notifies sheet listeners before it sets the sheet's modified flag.
 * Sheet.setCellText reads the old text and flag before the change and runs redo once through
 * doCommand.
 */
package com.evvelix.procalc.sheet.io;

class CellTextEdit implements SheetEdit {
    final Sheet sheet;
    final int row;
    final int column;
    final String oldText;
    final boolean wasModified;
    final String newText;

    CellTextEdit(Sheet sheet, int row, int column, String oldText, boolean wasModified, String newText) {
        this.sheet = sheet;
        this.row = row;
        this.column = column;
        this.oldText = oldText;
        this.wasModified = wasModified;
        this.newText = newText;
    }

    @Override
    public boolean undo() {
        sheet.cells[row][column].setFormulaText(oldText);
        sheet.notifyListeners();
        sheet.modified = wasModified;
        return true;
    }

    @Override
    public boolean redo() {
        sheet.cells[row][column].setFormulaText(newText);
        sheet.notifyListeners();
        sheet.modified = true;
        return true;
    }
}
