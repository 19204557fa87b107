/*
 * Button whose press asks the activity to show its memory-minus dialog, holding the activity only
 * to make that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class MemoryMinusButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	MemoryMinusButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
    void press() {
		activity.showMemoryMinusDialog();
	}
	
}
