/*
 * Turns a picked row of the display format list into a press of the matching format button, then
 * redraws the calculator and closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DisplayFormatItemListener implements AdapterView.OnItemClickListener {
	
	final DisplayFormatButton owner;
	final Dialog dialog;
	
	DisplayFormatItemListener(final DisplayFormatButton owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@SuppressWarnings("rawtypes")	
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// Positions 0 to 4 map to the buttons in this fixed order; any other position presses
		// nothing but still redraws and closes.
		switch (position) {
			case 0:	owner.activity.normalFormatButton.press(); break;
			case 1:	owner.activity.fixedFormatButton.press(); break;
			case 2:	owner.activity.scientificFormatButton.press(); break;
			case 3:	owner.activity.engineeringFormatButton.press(); break;
			case 4:	owner.activity.normalFormatAltButton.press(); break;
			default: break;
		}
		// Queues a redraw so the display shows the new format.
		owner.activity.calculatorView.postInvalidate();
		dialog.dismiss();
	}
	
}
