/*
 * Click handler for the toolbar's cut button: it calls finishEditing on the toolbar's activity,
 * then cutCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class CutListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	CutListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.cutCells();
	}
}
