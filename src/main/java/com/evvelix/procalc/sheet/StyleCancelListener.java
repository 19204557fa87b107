package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Style dialog negative button; dismissing is handled by the dialog itself.
 */
class StyleCancelListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;

	StyleCancelListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
