/*
 * Flips the engine's toggle setting by reading it and writing back its negation. Unlike the mode
 * buttons, it asks for no relayout or redraw.
 */
package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

class ShiftButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	ShiftButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		boolean setting = activity.calculatorEngine.isToggleSetting();
		activity.calculatorEngine.setToggleSetting(!setting);
	}
	
}
