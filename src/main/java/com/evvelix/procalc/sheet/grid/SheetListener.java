/*
 * A callback with a single method, onChanged, which is registered on a sheet through
 * Sheet.addListener.
 */
package com.evvelix.procalc.sheet.grid;

public interface SheetListener {
	public void onChanged();

}
