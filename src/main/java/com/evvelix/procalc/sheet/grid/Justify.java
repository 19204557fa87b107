/*
 * Names the three horizontal alignments, left, center and right, that Cell.getJustify and
 * CellStyle.getJustify return.
 */
package com.evvelix.procalc.sheet.grid;

public enum Justify {
	LeftJustify, CenterJustify, RightJustify;

}
