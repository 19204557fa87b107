/*
 * Click handler for the insert-rows button: it calls finishEditing on the toolbar's activity, then
 * insertRowsOrCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class InsertRowsButtonListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	InsertRowsButtonListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.insertRowsOrCells();
	}
}
