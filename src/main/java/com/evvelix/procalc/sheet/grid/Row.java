package com.evvelix.procalc.sheet.grid;

/**
 * A sheet row: its header label and its height.
 */
public interface Row {
	public String getLabel();
	
	/**
	 * Label and height can only be read through this interface; it declares no setters.
	 */
	public int getHeight();

}
