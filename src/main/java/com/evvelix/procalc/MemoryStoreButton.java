/*
 * Button whose press asks the activity to show its memory-store dialog, holding the activity only
 * to make that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class MemoryStoreButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	MemoryStoreButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		activity.showMemoryStoreDialog();
	}
	
}
