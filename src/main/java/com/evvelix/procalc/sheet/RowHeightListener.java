/*
 * Click handler for the row height button: it calls finishEditing on the toolbar's activity, then
 * showRowHeightDialog, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class RowHeightListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	RowHeightListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.showRowHeightDialog();
	}
}
