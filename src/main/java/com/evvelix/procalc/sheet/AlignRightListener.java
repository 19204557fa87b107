/*
 * Click handler for the toolbar's right-align button: it calls finishEditing on the toolbar's
 * activity, then alignRight, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class AlignRightListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	AlignRightListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.alignRight();
	}
}
