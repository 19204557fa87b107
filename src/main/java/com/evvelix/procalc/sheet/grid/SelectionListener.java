/*
 * Callback receiving the zero-based row and column of a selected cell.
 */
package com.evvelix.procalc.sheet.grid;

public interface SelectionListener {
	public void onCellSelected(int row, int column);
}
