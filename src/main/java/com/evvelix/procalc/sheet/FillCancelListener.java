package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Fill dialog negative button; dismissing is handled by the dialog itself.
 */
class FillCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	FillCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
