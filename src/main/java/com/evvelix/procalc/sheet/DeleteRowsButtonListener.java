/*
 * Click handler for the delete-rows button: it calls finishEditing on the toolbar's activity, then
 * deleteRowsOrCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class DeleteRowsButtonListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	DeleteRowsButtonListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.deleteRowsOrCells();
	}
}
