/*
 * Describes one grid cell to the code that draws it: colours and widths for each border side, fill
 * and text colours, justification, font size and a CellStyle. It also holds a selection flag, and
 * setSelected is its only setter.
 */
package com.evvelix.procalc.sheet.grid;

public interface Cell {

	public int getRightBorderColor();

	public boolean isSelected();

	public float getLeftBorderWidth();

	public int getLeftBorderColor();

	public Justify getJustify();

	public float getRightBorderWidth();

	public float getFontSize();

	public int getBgColor();

	public int getTopBorderColor();

	public float getBottomBorderWidth();

	public CellStyle getStyle();

	public int getBottomBorderColor();

	public float getTopBorderWidth();

	public int getFgColor();

	public void setSelected(boolean selected);

}
