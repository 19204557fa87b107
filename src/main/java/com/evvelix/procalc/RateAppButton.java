/*
 * Button whose press asks the activity to start its app-rating action, holding the activity only
 * for that call.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class RateAppButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	RateAppButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
    void press() {
		activity.rateApp();
	}

}
