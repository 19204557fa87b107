/*
 * Click handler for the toolbar's copy button: it calls finishEditing on the toolbar's activity,
 * then copyCells, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class CopyListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	CopyListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.copyCells();
	}
}
