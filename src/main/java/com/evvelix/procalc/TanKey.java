package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Action button that passes its press to the engine as the tan key.
 */
class TanKey extends CalcButton {
	
	final ProCalcActivity activity;
	
	TanKey(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		// The engine is read from the activity at press time, so no engine reference is kept here.
		activity.calculatorEngine.pressTan();
	}
	
}
