package com.evvelix.procalc.sheet.grid;

/**
 * A read-only view of one grid cell, except for its selection state.
 */
public interface Cell {

	public int getColorIndex();

	public boolean isEditable();

	public float getPaddingLeft();

	public int getBorder();

	public Justify getJustify();

	public float getPaddingTop();

	public float getRotation();

	public int getRow();

	/**
	 * Spans greater than one mean the cell covers neighbouring rows or columns.
	 */
	public int getRowSpan();

	public float getHeight();

	public CellStyle getStyle();

	public int getColumnSpan();

	public float getWidth();

	public int getColumn();

	public void setSelected(boolean selected);

}
