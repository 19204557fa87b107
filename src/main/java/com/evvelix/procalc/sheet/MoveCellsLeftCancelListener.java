package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel button of the "move cell(s) left" dialog; dismissing is handled by the dialog itself.
 */
class MoveCellsLeftCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	MoveCellsLeftCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * The sheet and selection are left untouched; the dialog simply closes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
