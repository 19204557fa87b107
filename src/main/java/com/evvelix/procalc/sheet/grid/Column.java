package com.evvelix.procalc.sheet.grid;

/**
 * Width is an int here, while Cell reports a float width.
 */
public interface Column {

	public String getTitle();

	public int getWidth();

}
