package com.evvelix.procalc.sheet;

import java.util.Locale;

import com.evvelix.procalc.sheet.io.Sheet;

/**
 * Read access to the sheet's size, selection, locale and title, plus reset and dirty state.
 */
public interface SheetModel {	

	void reset();
	
	void setSelection(Sheet selection);

	Sheet getSelection();

	int getRowCount();

	int getColumnCount();

	int getSelectedRow();

	int getSelectedColumn();

	int getCellCount();

	boolean isDirty();

	Locale getLocale();

	String getTitle();

}
