/*
 * Describes a sheet: its name, its row and column counts and arrays, cell lookup by row and then
 * column, selection queries, change listeners and a recalculate call.
 */
package com.evvelix.procalc.sheet.grid;

public interface Sheet {

	public int getRowCount();

	public int getColumnCount();

	public boolean isColumnSelected(int column);

	public Row[] getRows();

	public boolean isAllSelected();

	public Column[] getColumns();

	public String getName();

	public boolean isRowSelected(int row);

	public Cell getCell(int row, int col);

	public void clearSelection();

	public void addListener(SheetListener l);

	public void recalculate();

}
