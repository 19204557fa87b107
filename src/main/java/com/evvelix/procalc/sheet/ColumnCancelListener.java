package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Column dialog negative button; dismissing is handled by the dialog itself.
 */
class ColumnCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	ColumnCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
