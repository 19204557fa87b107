/*
 * Click handler for the column width button: it calls finishEditing on the toolbar's activity,
 * then showColumnWidthDialog, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class ColumnWidthListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	ColumnWidthListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.showColumnWidthDialog();
	}
}
