package com.evvelix.procalc.sheet;

import java.util.Locale;

import com.evvelix.procalc.sheet.io.Sheet;

/**
 * The shared sheet and the spreadsheet settings: default sizes, sheet size, locale and auto
 * backup, plus reset.
 */
public interface SheetModel {	

	void reset();
	
	void setSheet(Sheet sheet);

	Sheet getSheet();

	int getDefaultFontSize();

	int getDefaultColumnWidth();

	int getDefaultRowHeight();

	int getMaxRows();

	int getMaxColumns();

	boolean isAutoBackup();

	Locale getLocale();

	String getLocaleSetting();

}
