/*
 * Button whose press asks the activity to open help, holding the activity only to make that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class HelpButton extends CalcButton {
	
	final ProCalcActivity activity;

	HelpButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
		
	}
	
	@Override
    void press() {
		activity.openHelp();
	}
	
}
