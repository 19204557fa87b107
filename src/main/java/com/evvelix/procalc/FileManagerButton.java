/*
 * Button whose press asks the activity to open the file manager, holding the activity only to make
 * that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class FileManagerButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	FileManagerButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
    void press() {
		activity.openFileManager();
	}
	
}
