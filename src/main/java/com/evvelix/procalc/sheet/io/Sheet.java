package com.evvelix.procalc.sheet.io;

import com.evvelix.common.formula.CellValue;
import com.evvelix.procalc.sheet.formula.CellAddress;
import com.evvelix.procalc.sheet.grid.Column;
import com.evvelix.procalc.sheet.grid.Row;
import com.evvelix.util.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Grid of cell formats with per-column and per-row labels and sizes, plus undo and redo stacks of
 * SheetEdit commands. Every slot of cells, columnInfos and rowInfos is filled in the constructor,
 * so the shifting and reset methods never check for null cells.
 */
public class Sheet implements com.evvelix.procalc.sheet.grid.Sheet, Serializable {

    private final String className;
    int rowCount;
    int columnCount;
    int defaultRowSize;
    int defaultColumnSize;
    CellFormat[][] cells;
    ColumnInfo[] columnInfos;
    SheetDimension[] rowInfos;
    /**
     * Static, so the locale passed to the most recently constructed sheet replaces the one used by
     * every other sheet.
     */
    private static Locale locale;
    private String macroProgram;
    /**
     * Transient, so it is null after deserialization; addListener and notifyListeners recreate it
     * on demand.
     */
    private transient Vector listeners;
    private boolean notifying = true;
    boolean modified = false;
    private boolean readOnly;
    private Vector undoStack = new Vector();
    private Vector redoStack = new Vector();

    /**
     * Creates a spreadsheet with the given number of rows and columns and
     * default column and row sizes.
     *
     * @param rowCount          number of rows in the sheet
     * @param columnCount       number of columns in the sheet
     * @param defaultColumnSize default column size
     * @param defaultRowSize    default row size
     * @param locale            locale shared by all sheets
     */
    public Sheet(int rowCount, int columnCount, int defaultColumnSize, int defaultRowSize, Locale locale) {
        this.className = getClass().getName();
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.defaultColumnSize = defaultColumnSize;
        this.defaultRowSize = defaultRowSize;
        this.locale = locale;
        this.macroProgram = "";

        // Cells are indexed [row][column]; rowCount and columnCount never change after
        // construction, so inserts and deletes move contents inside this fixed grid.
        cells = new CellFormat[this.rowCount][this.columnCount];
        for (int rowNumber = 0; rowNumber < this.rowCount; rowNumber++) {
            for (int columnNumber = 0; columnNumber < this.columnCount; columnNumber++) {
                cells[rowNumber][columnNumber] = new CellFormat();
            }
        }

        columnInfos = new ColumnInfo[this.columnCount];
        for (int columnNumber = 0; columnNumber < this.columnCount; columnNumber++) {
            // Column labels come from columnName, so they are only distinct while columnName's
            // two-letter scheme covers the column count.
            columnInfos[columnNumber] = new ColumnInfo(columnName(columnNumber), this.defaultColumnSize);
        }

        rowInfos = new SheetDimension[this.rowCount];
        for (int rowNumber = 0; rowNumber < this.rowCount; rowNumber++) {
            // Row labels are one-based: row index 0 is shown as "1".
            rowInfos[rowNumber] = new SheetDimension(String.format("%d", rowNumber + 1), this.defaultRowSize);
        }
        listeners = new Vector();
    }

    /**
     * Pastes copies of rows of cell formats into a range.
     */
    final void pasteCells(int fromRowNumber, int fromColumnNumber,
                          int toRowNumber, int toColumnNumber,
                          CellFormat[][] cellsToPaste) {
        // Both bounds are inclusive. cellsToPaste must be at least (toRow - fromRow + 1) by
        // (toColumn - fromColumn + 1), as produced by copyCells for the same range. Each cell is
        // copied so later edits to the sheet do not alter the saved array and the same saved array
        // can be pasted again on a later undo.
        for (int rowNumber = fromRowNumber; rowNumber <= toRowNumber; rowNumber++) {
            for (int columnNumber = fromColumnNumber; columnNumber
                    <= toColumnNumber; columnNumber++) {
                cells[rowNumber][columnNumber] =
                        cellsToPaste[rowNumber - fromRowNumber][columnNumber - fromColumnNumber].copy();
            }
        }
    }

    /**
     * Restores the text of cells in the cellList.
     *
     * @param cellList list of CellRecord objects holding a row number, a
     *                 column number and a cell text
     */
    void restoreCellTexts(Vector cellList) {
        for (Iterator i = cellList.iterator(); i.hasNext(); ) {
            CellRecord r = (CellRecord) i.next();
            int rowNumber = r.getRow();
            int columnNumber = r.getColumn();
            Logger.debug(className, "****> rowNumber=" + rowNumber + ", columnNumber=" + columnNumber);
            String text = r.getText();
            // A null text is skipped, leaving that cell as it is.
            if (text != null) {
                cells[rowNumber][columnNumber].setFormulaText(text);
            }
        }
    }

    /**
     * Executes an editing command and adds it to the undoStack if it succeeded.
     *
     * @return result of the command's redo()
     */
    private boolean doCommand(SheetEdit edit) {
        // The redo stack is cleared only when the edit succeeds, so a failed edit leaves both
        // stacks untouched.
        boolean result = edit.redo();
        if (result) {
            redoStack.clear();
            undoStack.add(edit);
        }
        return result;
    }

    /**
     * Adds an editing command to the undoStack. If flag is true the command is
     * executed first and only added when it succeeded; otherwise it is added
     * without being executed.
     *
     * @return result of the command's redo(), or true if it was not executed
     */
    private boolean doCommandIf(SheetEdit command, boolean flag) {
        boolean result = true;
        if (flag) {
            result = command.redo();
            if (result) {
                redoStack.clear();
                undoStack.add(command);
            }
        }
        else {
            // Recorded without being executed; the caller is expected to have already applied the
            // change.
            redoStack.clear();
            undoStack.add(command);
        }
        return result;
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Converts an ordinal number to a column name.
     */
    public static String columnName(int columnNumber) {
        StringBuffer columnName = new StringBuffer();
        if (columnNumber > ('Z' - 'A')) {
            int first = (columnNumber / ('Z' - 'A' + 1)) - 1;
            int second = (columnNumber % ('Z' - 'A' + 1));
            columnName.append((char) ((first % ('Z' - 'A' + 1))
                    + (char) 'A'));
            columnName.append((char) ((second % ('Z' - 'A' + 1))
                    + (char) 'A'));
        }
        else {
            columnName.append((char) ((columnNumber % ('Z' - 'A' + 1))
                    + (char) 'A'));
        }
        return columnName.toString();
    }

    /**
     * Converts an ordinal number to a row number
     */
    public static String rowLabel(int rowNumber) {
        return Integer.toString(rowNumber + 1);
    }

    /**
     * Is the given row and column contained in the sheet?
     *
     * @param rowNumber    row number
     * @param columnNumber column number
     * @return true if row and column are within the sheet bounoaries
     */
    private boolean inBounds(int rowNumber, int columnNumber) {
        return rowNumber >= 0 && rowNumber < rowCount && columnNumber >= 0
                && columnNumber < columnCount;
    }

    /**
     * Shifts cells down in a block of columns and a range of rows.
     *
     * @return true if cells were shifted
     */
    final boolean shiftCellsDown(int fromRowNumber, int fromColumnNumber,
                                 int toRowNumber, int toColumnNumber) {
        // Number of rows inserted above fromRowNumber. Example: from 3 to 4 gives 2, so the last 2
        // rows of the sheet must hold no formulas, because they would be pushed off the grid.
        int rows = toRowNumber - fromRowNumber + 1;
        boolean result = true;

        // The break only leaves the inner loop; the outer loop keeps checking, but result stays
        // false.
        for (int rowNumber = rowCount - rows; rowNumber
                < rowCount; rowNumber++) {
            for (int columnNumber = fromColumnNumber; columnNumber
                    <= toColumnNumber; columnNumber++) {
                if (cells[rowNumber][columnNumber].getFormula() != null) {
                    result = false;
                    break;
                }
            }
        }
        if (result) {
            // Walks upward from the bottom, swapping each cell with the one rows above it. The
            // cleared cells that were at the bottom end up in the inserted range and are then
            // reset.
            for (int rowNumber = rowCount - 1; rowNumber
                    > toRowNumber; rowNumber--) {
                for (int columnNumber = fromColumnNumber; columnNumber
                        <= toColumnNumber; columnNumber++) {
                    CellFormat swapCell = cells[rowNumber][columnNumber];
                    cells[rowNumber][columnNumber] =
                            cells[rowNumber - rows][columnNumber];
                    cells[rowNumber - rows][columnNumber] = swapCell;
                }
            }
            for (int rowNumber = fromRowNumber; rowNumber
                    <= toRowNumber; rowNumber++) {
                for (int columnNumber = fromColumnNumber; columnNumber
                        <= toColumnNumber; columnNumber++) {
                    cells[rowNumber][columnNumber].reset();
                }
            }
            // Attachments that point at or below the insert point within the shifted columns are
            // moved down by the same row count, so they keep referring to the same cells after the
            // move.
            for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
                for (int columnNumber = 0; columnNumber
                        < columnCount; columnNumber++) {
                    Vector attachments =
                            cells[rowNumber][columnNumber].getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        for (Iterator j = attachments.iterator();
                             j.hasNext(); ) {
                            CellAddress attachment =
                                    (CellAddress) j.next();
                            int r = attachment.getRow();
                            int c = attachment.getColumn();
                            if (r >= fromRowNumber && c >= fromColumnNumber
                                    && c <= toColumnNumber) {
                                attachment.setRow(r + rows);
                            }
                        }
                    }
                }
            }
            notifyListeners();
            modified = true;
        }
        return result;
    }

    /**
     * Shifts cells right in a block of columns and a range of rows.
     *
     * @return true if cells were shifted
     */
    final boolean shiftCellsRight(int fromRowNumber, int fromColumnNumber,
                                  int toRowNumber, int toColumnNumber) {
        // Number of columns inserted. The rightmost columns of each affected row must hold no
        // formulas, because they would be pushed off the grid.
        int rows = toRowNumber - fromRowNumber + 1;
        int columns = toColumnNumber - fromColumnNumber + 1;
        boolean result = true;

        for (int rowNumber = fromRowNumber; rowNumber
                <= toRowNumber; rowNumber++) {
            for (int columnNumber = columnCount - columns; columnNumber
                    < columnCount; columnNumber++) {
                if (cells[rowNumber][columnNumber].getFormula() != null) {
                    result = false;
                    break;
                }
            }
        }
        if (result) {
            for (int rowNumber = fromRowNumber; rowNumber
                    <= toRowNumber; rowNumber++) {
                for (int columnNumber = columnCount - 1; columnNumber
                        > toColumnNumber; columnNumber--) {
                    CellFormat swapCell = cells[rowNumber][columnNumber];
                    cells[rowNumber][columnNumber] =
                            cells[rowNumber][columnNumber - columns];
                    cells[rowNumber][columnNumber - columns] = swapCell;
                }
            }
            for (int rowNumber = fromRowNumber; rowNumber
                    <= toRowNumber; rowNumber++) {
                for (int columnNumber = fromColumnNumber; columnNumber
                        <= toColumnNumber; columnNumber++) {
                    cells[rowNumber][columnNumber].reset();
                }
            }
            for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
                for (int columnNumber = 0; columnNumber
                        < columnCount; columnNumber++) {
                    Vector attachments =
                            cells[rowNumber][columnNumber].getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        for (Iterator j = attachments.iterator();
                             j.hasNext(); ) {
                            CellAddress attachment =
                                    (CellAddress) j.next();
                            int r = attachment.getRow();
                            int c = attachment.getColumn();
                            // Only attachments in the shifted rows, at or right of
                            // fromColumnNumber, move right by the number of inserted columns.
                            if (r >= fromRowNumber && r <= toRowNumber
                                    && c >= fromColumnNumber) {
                                attachment.setColumn(c + columns);
                            }
                        }
                    }
                }
            }
            notifyListeners();
            modified = true;
        }
        return result;
    }

    /**
     * Shifts cells up in a block of columns and a range of rows.
     */
    final void shiftCellsUp(int fromRowNumber, int fromColumnNumber,
                            int toRowNumber, int toColumnNumber) {
        int rows = toRowNumber - fromRowNumber + 1;
        int columns = toColumnNumber - fromColumnNumber + 1;

        // The deleted cells are swapped downward to the bottom rather than discarded, and are then
        // reset there, so no CellFormat object is lost or shared.
        for (int rowNumber = fromRowNumber; rowNumber
                < rowCount - rows; rowNumber++) {
            for (int columnNumber = fromColumnNumber; columnNumber
                    <= toColumnNumber; columnNumber++) {
                CellFormat swap = cells[rowNumber][columnNumber];
                cells[rowNumber][columnNumber] =
                        cells[rowNumber + rows][columnNumber];
                cells[rowNumber + rows][columnNumber] = swap;
            }
        }
        for (int rowNumber = rowCount - rows; rowNumber
                < rowCount; rowNumber++) {
            for (int columnNumber = fromColumnNumber; columnNumber
                    <= toColumnNumber; columnNumber++) {
                cells[rowNumber][columnNumber].reset();
            }
        }
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            for (int columnNumber = 0; columnNumber
                    < columnCount; columnNumber++) {
                Vector attachments =
                        cells[rowNumber][columnNumber].getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    for (Iterator j = attachments.iterator(); j.hasNext(); ) {
                        CellAddress attachment =
                                (CellAddress) j.next();
                        int r = attachment.getRow();
                        int c = attachment.getColumn();
                        // Attachments into the deleted block are set to row -1, which marks them
                        // as pointing nowhere. Attachments below the block, in the same columns,
                        // move up by the deleted row count.
                        if (r >= fromRowNumber && r <= toRowNumber && c >= fromColumnNumber
                                && c <= toColumnNumber) {
                            attachment.setRow(-1);
                        }
                        else if (r > toRowNumber && c >= fromColumnNumber && c <= toColumnNumber) {
                            attachment.setRow(r - rows);
                        }
                    }
                }
            }
        }
        notifyListeners();
        modified = true;
    }

    /**
     * Shifts cells left in a block of columns and a range of rows.
     */
    final void shiftCellsLeft(int fromRowNumber, int fromColumnNumber,
                              int toRowNumber, int toColumnNumber) {
        int rows = toRowNumber - fromRowNumber + 1;
        int columns = toColumnNumber - fromColumnNumber + 1;

        for (int rowNumber = fromRowNumber; rowNumber
                <= toRowNumber; rowNumber++) {
            // The deleted cells are swapped rightward to the end of each row, then reset there.
            for (int columnNumber = fromColumnNumber; columnNumber
                    < columnCount - columns; columnNumber++) {
                CellFormat swap = cells[rowNumber][columnNumber];
                cells[rowNumber][columnNumber] =
                        cells[rowNumber][columnNumber + columns];
                cells[rowNumber][columnNumber + columns] = swap;
            }
        }
        for (int rowNumber = fromRowNumber; rowNumber
                <= toRowNumber; rowNumber++) {
            for (int columnNumber = columnCount - columns; columnNumber
                    < columnCount; columnNumber++) {
                cells[rowNumber][columnNumber].reset();
            }
        }
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            for (int columnNumber = 0; columnNumber
                    < columnCount; columnNumber++) {
                Vector attachments =
                        cells[rowNumber][columnNumber].getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    for (Iterator j = attachments.iterator(); j.hasNext(); ) {
                        CellAddress attachment =
                                (CellAddress) j.next();
                        int r = attachment.getRow();
                        int c = attachment.getColumn();
                        // Attachments into the deleted block are set to column -1. Attachments to
                        // the right, in the same rows, move left by the deleted column count.
                        if (r >= fromRowNumber && r <= toRowNumber && c >= fromColumnNumber
                                && c <= toColumnNumber) {
                            attachment.setColumn(-1);
                        }
                        else if (r >= fromRowNumber && r <= toRowNumber && c > toColumnNumber) {
                            attachment.setColumn(c - columns);
                        }
                    }
                }
            }
        }
        notifyListeners();
        modified = true;
    }

    /**
     * Collects the texts of cells having attachments that refer to the given
     * range.
     *
     * @param fromRowNumber    starting row number in collected cell range
     * @param fromColumnNumber starting column number in collected cell range
     * @param toRowNumber      ending row number in collected cell range
     * @param toColumnNumber   ending column number in collected cell range
     * @return Vector of CellRecord objects holding the row and column number
     * and cell text
     */
    private Vector collectCellTexts(int fromRowNumber, int fromColumnNumber,
                                    int toRowNumber, int toColumnNumber) {
        Vector cellList = new Vector();
        int rows = toRowNumber - fromRowNumber + 1;
        int columns = toColumnNumber - fromColumnNumber + 1;
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            for (int columnNumber = 0; columnNumber
                    < columnCount; columnNumber++) {
                CellFormat cell = cells[rowNumber][columnNumber];
                Vector attachments = cell.getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    for (Iterator j = attachments.iterator();
                         j.hasNext(); ) {
                        CellAddress attachment =
                                (CellAddress) j.next();
                        int r = attachment.getRow();
                        int c = attachment.getColumn();
                        String text = cell.getText();
                        if (r >= fromRowNumber && r <= toRowNumber
                                && c >= fromColumnNumber && c <= toColumnNumber) {
                            CellRecord cellRecord =
                                    new CellRecord(rowNumber,
                                            columnNumber,
                                            text);
                            if (cellRecord != null) {
                                cellList.add(cellRecord);
                            }
                        }
                    }
                }
            }
        }
        return cellList;
    }

    /**
     * Gets the size of the given column.
     *
     * @param columnNumber column number
     * @return column width
     */
    public int getColumnSize(int columnNumber) {
        return columnInfos[columnNumber].size;
    }

    /**
     * Gets Cell at given row and column number.
     *
     * @param rowNumber    row number
     * @param columnNumber column number
     * @return the cell, or null if the position is outside the sheet
     */
    public CellFormat getCellFormat(int rowNumber, int columnNumber) {
        return (inBounds(rowNumber,
                columnNumber) ? cells[rowNumber][columnNumber] : null);
    }

    /**
     * Records a replacement of cells in the given range for undo without
     * applying it.
     *
     * @param fromRowNumber    starting row number in range
     * @param fromColumnNumber starting column number in range
     * @param toRowNumber      ending row number in range
     * @param toColumnNumber   ending column number in range
     * @param oldCells         cells to restore
     * @param newCells         cells to paste
     */
    public void replaceCells(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber,
                             CellFormat[][] oldCells, CellFormat[][] newCells) {
        // The current modified flag is captured so that undo can restore it.
        boolean hasModifiedBefore = modified;
        doCommandIf(new RangeReplaceEdit(this, fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber, oldCells,
                hasModifiedBefore, newCells), false);
    }

    /**
     * Sets the text of a cell at the given row and column number.
     *
     * @param rowNumber    row number
     * @param columnNumber column number
     * @param text         cell text
     */
    public void setCellText(int rowNumber, int columnNumber, String text) {
        boolean wasModified = modified;
        // Out-of-range positions and null text are ignored, so no edit is recorded for them.
        if (inBounds(rowNumber, columnNumber) && text != null) {
            String oldText =
                    cells[rowNumber][columnNumber].getText();
            doCommand(new CellTextEdit(this, rowNumber, columnNumber, oldText, wasModified, text));
        }
    }

    /**
     * Adds a sheet listener.
     *
     * @param listener SheetListener
     */
    @Override
    public void addListener(com.evvelix.procalc.sheet.grid.SheetListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        // Duplicates are ignored, so each listener is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sets the macro program of the sheet.
     *
     * @param macroProgram macro program text; null sets an empty program
     */
    public void setMacroProgram(String macroProgram) {
        if (macroProgram != null) {
            this.macroProgram = macroProgram;
        }
        else {
            this.macroProgram = "";
        }
    }

    /**
     * Sets the modified flag.  Used for marking an unsaved spreadsheet.
     *
     * @param modified flag
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Returns whether spreadsheet is read-only or not.
     *
     * @return true if the sheet is read-only
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Copies rows of cell formats from a range.
     *
     * @param fromRowNumber    starting row number to copy
     * @param fromColumnNumber starting column number to copy
     * @param toRowNumber      ending row number to copy
     * @param toColumnNumber   ending column number to copy
     * @return array of cell formats, or null if the range is empty
     */
    public CellFormat[][] copyCells(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber) {
        // This local shadows the field; the result holds copies, not the live cells. Returns null
        // when the range is empty or inverted.
        CellFormat[][] cells = null;
        int rows = toRowNumber - fromRowNumber + 1;
        if (rows > 0) {
            int columns = toColumnNumber - fromColumnNumber + 1;
            if (columns > 0) {
                cells = new CellFormat[rows][columns];
                for (int rowNumber = fromRowNumber; rowNumber
                        <= toRowNumber; rowNumber++) {
                    for (int columnNumber = fromColumnNumber;
                         columnNumber <= toColumnNumber; columnNumber++) {
                        cells[rowNumber - fromRowNumber][columnNumber
                                - fromColumnNumber] =
                                this.cells[rowNumber][columnNumber].copy();
                    }
                }
            }
        }
        return cells;
    }

    /**
     * Gets the size of the given row.
     *
     * @param rowNumber row number
     * @return row height
     */
    public int getRowSize(int rowNumber) {
        return rowInfos[rowNumber].size;
    }

    /**
     * Gets the value of a calculated cell at the given row and column number.
     *
     * @param rowNumber    row number
     * @param columnNumber column number
     */
    public CellValue getCellValue(int rowNumber, int columnNumber) {
        CellFormat cell = getCellFormat(rowNumber, columnNumber);
        return (cell != null ? cell.getValue() : null);
    }

    /**
     * Inserts empty cells into a range, moving the cells below down, as an undoable edit.
     *
     * @param fromRowNumber    starting row number
     * @param fromColumnNumber starting column number
     * @param toRowNumber      ending row number
     * @param toColumnNumber   ending column number
     * @return whether the edit was applied
     */
    public boolean insertCellsDown(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber) {
        boolean wasModified = modified;
        return doCommand(new CellsInsertDownEdit(this, fromRowNumber, fromColumnNumber,
                toRowNumber, toColumnNumber, wasModified));
    }

    /**
     * Resets Sheet clearing cells and row and column sizes.
     */
    public void reset() {
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            for (int columnNumber = 0; columnNumber
                    < columnCount; columnNumber++) {
                cells[rowNumber][columnNumber].reset();
            }
        }
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            rowInfos[rowNumber].size = defaultRowSize;
        }
        for (int columnNumber = 0; columnNumber
                < columnCount; columnNumber++) {
            columnInfos[columnNumber].size = defaultColumnSize;
        }
        notifyListeners();
        // A reset is treated as an unsaved-free state. It records no undo entry and leaves the
        // undo and redo stacks untouched.
        modified = false;
    }

    /**
     * Sets the size of a row.
     * @param row row index
     * @param newSize new row size
     */
    public void setRowSize(int row, int newSize) {
        int oldSize = rowInfos[row].size;
        boolean wasModified = modified;
        // The edit applies the new size through its redo; the selection is then cleared on every
        // cell.
        doCommand(new RowSizeEdit(this, row, oldSize, wasModified, newSize));
        clearSelection();
    }

    /**
     * Checks the cells of the row at the given index.
     *
     * @param row row index passed to getCellFormat
     * @return false if a cell in that row is not selected, else true
     */
    @Override
    public boolean isRowSelected(int row) {
        // The parameter is used as the row index. A row index outside the sheet makes getCellFormat
        // return null for every cell, which yields true.
        boolean selected = false;
        for (int columnNumber = 0; columnNumber < columnCount; columnNumber++) {
            CellFormat cell = getCellFormat(row, columnNumber);
            if (cell != null) {
                if (!cell.isSelected()) {
                    return selected;
                }
            }
        }
        selected = true;
        return selected;
    }

    /**
     * Inserts empty cells into a range, moving the cells on its right further right, as an
     * undoable edit.
     *
     * @param fromRowNumber    starting row number
     * @param fromColumnNumber starting column number
     * @param toRowNumber      ending row number
     * @param toColumnNumber   ending column number
     * @return whether the edit was applied
     */
    public boolean insertCellsRight(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber) {
        boolean wasModified = modified;
        return doCommand(new CellsInsertRightEdit(this, fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber, wasModified));
    }

    public void notifyListeners() {
        if (notifying) {
            if (listeners == null) {
                listeners = new Vector();
            }
            for (Iterator i = listeners.iterator(); i.hasNext(); ) {
                com.evvelix.procalc.sheet.grid.SheetListener listener = (com.evvelix.procalc.sheet.grid.SheetListener) i.next();
                listener.onChanged();
            }
        }
    }

    /**
     * Sets the size of the given column.
     *
     * @param column column number
     * @param newSize new column size
     */
    public void setColumnSize(int column, int newSize) {
        int oldSize = columnInfos[column].size;
        boolean wasModified = modified;
        doCommand(new ColumnSizeEdit(this, column, oldSize,
                wasModified, newSize));
        clearSelection();
    }

    /**
     * Deletes a range of cells moving cells up and collecting attached cells.
     *
     * @param fromRowNumber    from row number
     * @param fromColumnNumber from column number
     * @param toRowNumber      to row number
     * @param toColumnNumber   to column number
     */
    public void deleteCellsUp(int fromRowNumber, int fromColumnNumber,
                              int toRowNumber, int toColumnNumber) {
        // The removed cells and the texts of cells attached to them are captured before the
        // delete, so the undo can paste the cells back and reapply the texts.
        CellFormat[][] cells = copyCells(fromRowNumber, fromColumnNumber,
                toRowNumber, toColumnNumber);
        Vector cellList = collectCellTexts(fromRowNumber, fromColumnNumber,
                toRowNumber, toColumnNumber);
        boolean wasModified = modified;
        doCommand(new CellsDeleteUpEdit(this, fromRowNumber, fromColumnNumber, toRowNumber,
                toColumnNumber, cells, cellList, wasModified));
    }

    /**
     * Checks the cells of the column at the given index.
     *
     * @param column column index passed to getCellFormat
     * @return false if a cell in that column is not selected, else true
     */
    @Override
    public boolean isColumnSelected(int column) {
        boolean selected = false;
        // The parameter is used as the column index.
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            CellFormat cell = getCellFormat(rowNumber,
                    column);
            if (cell != null) {
                if (!cell.isSelected()) {
                    return selected;
                }
            }
        }
        selected = true;
        return selected;
    }

    /**
     * Gets the cell at the given row and column number.
     *
     * @param rowNumber    row number
     * @param columnNumber column number
     * @return the cell, or null if the position is outside the sheet
     */
    @Override
    public com.evvelix.procalc.sheet.grid.Cell getCell(int rowNumber, int columnNumber) {
        return getCellFormat(rowNumber, columnNumber);
    }

    public String getMacroProgram() {
        return macroProgram;
    }

    /**
     * Deletes a range of cells moving cells left and collecting attached cells.
     *
     * @param fromRowNumber    from row number
     * @param fromColumnNumber from column number
     * @param toRowNumber      to row number
     * @param toColumnNumber   to column number
     */
    public void deleteCellsLeft(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber) {
        CellFormat[][] cells = copyCells(fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber);
        Vector cellList = collectCellTexts(fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber);
        boolean wasModified = modified;
        doCommand(new CellsDeleteLeftEdit(this, fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber, cells,
                cellList, wasModified));
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Clears the texts of cells in a range.
     *
     * @param fromRowNumber    starting row number
     * @param fromColumnNumber starting column number
     * @param toRowNumber      ending row number
     * @param toColumnNumber   ending column number
     */
    public void clearCells(int fromRowNumber, int fromColumnNumber, int toRowNumber, int toColumnNumber) {
        CellFormat[][] cells = copyCells(fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber);
        boolean wasModified = modified;
        doCommand(new CellsClearEdit(this, fromRowNumber, fromColumnNumber, toRowNumber, toColumnNumber, cells,
                wasModified));
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Inserts a row in the sheet if the last row holds no formulas.
     *
     * @param row row index
     * @return true if the row was inserted
     */
    public boolean insertRow(int row) {
        // The size of the last row is saved because an insert pushes it off the grid; undo puts it
        // back.
        int lastRowSize = rowInfos[rowCount - 1].size;
        boolean wasModified = modified;
        return doCommand(new RowInsertEdit(this, row, lastRowSize, wasModified));
    }

    public SheetDimension[] getRowInfos() {
        return rowInfos;
    }

    /**
     * Deletes a row moving the rows below up and collecting attached cells.
     *
     * @param row row index
     */
    public void deleteRow(int row) {
        int lastColumnNumber = columnCount - 1;
        int lastRowNumber = rowCount - 1;
        // The deleted row's size is saved for the undo.
        int lastRowSize = rowInfos[row].size;
        boolean wasModified = modified;
        CellFormat[][] cells = copyCells(row, 0, row, lastColumnNumber);
        Vector cellList = collectCellTexts(row, 0, row, lastColumnNumber);
        doCommand(new RowDeleteEdit(this, row, lastColumnNumber,
                cells, lastRowNumber, lastRowSize, cellList, wasModified));
    }

    public boolean insertColumn(int column) {
        int lastRowNumber = rowCount - 1;
        int lastColumnNumber = columnCount - 1;
        // Saves the size of the last column, which an insert pushes off the grid.
        int lastColumnSize = columnInfos[lastColumnNumber].size;
        boolean wasModified = modified;
        return doCommand(new ColumnInsertEdit(this, column, lastRowNumber, lastColumnNumber, lastColumnSize, wasModified));
    }

    public ColumnInfo[] getColumnInfos() {
        return columnInfos;
    }

    public void deleteColumn(int column) {
        int lastColumnNumber = columnCount - 1;
        int lastRowNumber = rowCount - 1;
        int columnSize = columnInfos[column].size;
        boolean wasModified = modified;
        CellFormat[][] cells = copyCells(0, column, lastRowNumber,
                column);
        Vector cellList = collectCellTexts(0, column, lastRowNumber, column);
        doCommand(new ColumnDeleteEdit(this, column, lastRowNumber, cells, lastColumnNumber, columnSize, cellList, wasModified));
    }

    public CellFormat[][] getCells() {
        return cells;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public void recalculate() {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                cells[i][j].invalidate();
            }
        }
    }

    @Override
    public void clearSelection() {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                cells[i][j].setSelected(false);
            }
        }
    }

    @Override
    public boolean isAllSelected() {
        // Returns false as soon as any cell is not selected; it does not read the modified flag
        // (see isModified).
        boolean selected = true;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (!cells[i][j].isSelected()) {
                    selected = false;
                    break;
                }
            }
        }
        return selected;
    }

    @Override
    public String getName() {
        return null;
    }

    public void undo() {
        if (undoStack.size() > 0) {
            SheetEdit edit;
            // The edit is moved to the redo stack even if its undo fails, because the return value
            // of undo is ignored.
            if ((edit = (SheetEdit) undoStack.lastElement()) != null) {
                undoStack.remove(edit);
                edit.undo();
                redoStack.add(edit);
            }
        }
    }

    public void redo() {
        if (redoStack.size() > 0) {
            SheetEdit edit;
            if ((edit = (SheetEdit) redoStack.lastElement()) != null) {
                redoStack.remove(edit);
                edit.redo();
                undoStack.add(edit);
            }
        }
    }

    @Override
    public Column[] getColumns() {
        return getColumnInfos();
    }

    @Override
    public Row[] getRows() {
        return getRowInfos();
    }
}
