/*
 * Button whose press asks the activity to show its memory-plus dialog, holding the activity only
 * to make that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class MemoryPlusButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	MemoryPlusButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
    void press() {
		activity.showMemoryPlusDialog();
	}
	
}
