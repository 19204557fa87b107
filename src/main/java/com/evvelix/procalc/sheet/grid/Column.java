package com.evvelix.procalc.sheet.grid;

/**
 * A sheet column: its header title and its width.
 */
public interface Column {

	public String getTitle();

	public int getWidth();

}
