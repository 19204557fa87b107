/*
 * Names three generic font families: sans-serif, serif and monospace.
 */
package com.evvelix.procalc.sheet.grid;

public enum FontFamily {
	SANS_SERIF, SERIF, MONOSPACE;

}
