package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Action button that passes its press to the engine as key G.
 */
class CalcGKeyButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	CalcGKeyButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		activity.calculatorEngine.pressKeyG();
	}
	
}
