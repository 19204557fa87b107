/*
 * Handles the Cancel button of the cell color dialog. Its onClick does nothing, so closing the
 * dialog with Cancel leaves the cell background color unchanged.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class CellColorCancelListener implements DialogInterface.OnClickListener {
	private final CellColorClickListener listener;

	CellColorCancelListener(CellColorClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
