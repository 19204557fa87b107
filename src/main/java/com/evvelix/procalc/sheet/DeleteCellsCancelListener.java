package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Delete cells dialog negative button; dismissing is handled by the dialog itself.
 */
class DeleteCellsCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	DeleteCellsCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * No cells are deleted or shifted; the dialog closes on its own after this returns.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
