/*
 * Holds a rectangular cell range as an anchor corner and an end corner that may come in either
 * order. From these it derives the min and max row and column, the inclusive counts, and whether
 * the range spans every row or every column of a sheet. The sheet's size is fixed when the object
 * is built. The package-private setters let code in the same package move the corners.
 */
package com.evvelix.procalc.sheet.grid;

public class Selection {
	private int totalRows;
	private int totalColumns;
	private int anchorRow;
	private int anchorColumn;
	private int endRow;
	private int endColumn;

	public Selection(int totalRows, int totalColumns) {
		this.totalRows = totalRows;
		this.totalColumns = totalColumns;
	}

	public int getAnchorRow() {
		return this.anchorRow;
	}

	/**
	 * Counts are inclusive: anchor column 4 and end column 2 give min 2, max 4 and count 3.
	 */
	public int getColumnCount() {
		return 1 + this.getMaxColumn() - this.getMinColumn();
	}

	public int getMaxColumn() {
		return this.anchorColumn <= this.endColumn ? this.endColumn : this.anchorColumn;
	}

	public int getMaxRow() {
		return this.anchorRow <= this.endRow ? this.endRow : this.anchorRow;
	}

	public int getMinColumn() {
		return this.anchorColumn <= this.endColumn ? this.anchorColumn : this.endColumn;
	}

	public int getMinRow() {
		return this.anchorRow <= this.endRow ? this.anchorRow : this.endRow;
	}

	public int getRowCount() {
		return 1 + this.getMaxRow() - this.getMinRow();
	}

	/**
	 * False when the range covers all rows or all columns, even if it is not the whole sheet.
	 */
	public boolean isSubRange() {
		return !this.selectsAllRows() && !this.selectsAllColumns();
	}

	public boolean selectsAllColumns() {
		return this.getColumnCount() == this.totalColumns;
	}

	public boolean selectsAllRows() {
		return this.getRowCount() == this.totalRows;
	}

	void setAnchor(int row, int column) {
		this.setAnchorRow(row);
		this.setAnchorColumn(column);
	}

	void setAnchorColumn(int column) {
		this.anchorColumn = column;
	}

	void setAnchorRow(int row) {
		this.anchorRow = row;
	}

	void setEnd(int row, int column) {
		this.setEndRow(row);
		this.setEndColumn(column);
	}

	void setEndColumn(int column) {
		this.endColumn = column;
	}

	void setEndRow(int row) {
		this.endRow = row;
	}
}
