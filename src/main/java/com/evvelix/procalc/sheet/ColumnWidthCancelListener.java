package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Column width dialog negative button; dismissing is handled by the dialog itself.
 */
class ColumnWidthCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	ColumnWidthCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every column width stays as it was; the dialog closes on its own after this returns.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
