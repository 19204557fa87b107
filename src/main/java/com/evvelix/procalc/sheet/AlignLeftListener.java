/*
 * Click handler for the toolbar's left-align button: it calls finishEditing on the toolbar's
 * activity, then alignLeft, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class AlignLeftListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	AlignLeftListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.alignLeft();
	}

}
