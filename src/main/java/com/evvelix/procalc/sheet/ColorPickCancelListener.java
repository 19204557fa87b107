package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel handler that deliberately does nothing, leaving the cell colour unchanged.
 */
class ColorPickCancelListener implements DialogInterface.OnClickListener {
	private final ColorPickerListener listener;

	ColorPickCancelListener(ColorPickerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
