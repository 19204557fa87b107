/*
 * Click handler for the toolbar's underline button: it calls finishEditing on the toolbar's
 * activity, then toggleUnderline, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class UnderlineListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	UnderlineListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.toggleUnderline();
	}
}
