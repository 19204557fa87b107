/*
 * Toolbar insert handler: on each click it runs the activity's finishEditing step first, then
 * insertColumnsOrCells.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class InsertColumnsButtonListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	InsertColumnsButtonListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.insertColumnsOrCells();
	}
}
