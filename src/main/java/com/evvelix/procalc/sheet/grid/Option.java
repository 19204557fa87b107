package com.evvelix.procalc.sheet.grid;

/**
 * Pairs a display label with the int value it stands for.
 */
public interface Option {
	public String getLabel();
	
	public int getValue();

}
