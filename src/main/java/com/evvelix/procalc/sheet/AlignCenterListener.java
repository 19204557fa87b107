/*
 * Click handler for the toolbar's center-align button: it calls finishEditing on the toolbar's
 * activity, then alignCenter, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class AlignCenterListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	AlignCenterListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.alignCenter();
	}
}
