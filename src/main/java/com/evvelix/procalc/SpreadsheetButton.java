/*
 * Button whose press asks the activity to open the spreadsheet, holding the activity only to make
 * that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SpreadsheetButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	SpreadsheetButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
		
	}
	
	@Override
    void press() {
		activity.openSpreadsheet();
	}

}
