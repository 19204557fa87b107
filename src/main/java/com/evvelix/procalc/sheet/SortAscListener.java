/*
 * Click handler for the sort-ascending button: it calls finishEditing on the toolbar's activity,
 * then sortAscending, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class SortAscListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	SortAscListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.sortAscending();
	}
}
