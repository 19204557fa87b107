package com.evvelix.procalc;

import android.graphics.drawable.Drawable;

/**
 * Action button that passes its press to the engine as the inverse sin key.
 */
class InverseSinKey extends CalcButton {
	
	final ProCalcActivity activity;
	
	InverseSinKey(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		// Icons and colour go to CalcButton unchanged, in the order received.
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		// The engine is looked up on each press, and the view is not redrawn here.
		activity.calculatorEngine.pressInverseSin();
	}
	
}
