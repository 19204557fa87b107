/*
 * Click handler for the delete-columns button: it calls finishEditing on the toolbar's activity,
 * then deleteColumnsOrCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class DeleteColumnsButtonListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	DeleteColumnsButtonListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.deleteColumnsOrCells();
	}
}
