/*
 * Click handler for the toolbar's bold button: it calls finishEditing on the toolbar's activity,
 * then toggleBold, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class BoldListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	BoldListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.toggleBold();
	}
}
