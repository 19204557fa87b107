/*
 * Button whose press asks the activity to open its settings, holding the activity only to make
 * that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class SettingsButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	SettingsButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
    void press() {
		activity.openSettings();
	}
	
}
