/*
 * Click handler for the toolbar's paste button: it calls finishEditing on the toolbar's activity,
 * then pasteCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class PasteListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	PasteListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.pasteCells();
	}
}
