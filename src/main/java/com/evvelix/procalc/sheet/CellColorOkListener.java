/*
 * Applies the color chosen in the cell color dialog. When OK is tapped it reads the picker's
 * current RGB value and passes it to applyBgColor on the activity, which it reaches through the
 * click listener's toolbar.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class CellColorOkListener implements DialogInterface.OnClickListener {
	private final CellColorClickListener listener;
	private final ColorPickerView colorPicker;

	CellColorOkListener(CellColorClickListener colorPickerListener, ColorPickerView colorPicker) {
		this.listener = colorPickerListener;
		this.colorPicker = colorPicker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final int currentColor=colorPicker.getRGB();
		listener.toolbar.activity.applyBgColor(currentColor);
	}
}
