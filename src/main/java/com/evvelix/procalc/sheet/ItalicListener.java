/*
 * Click handler for the toolbar's italic button: it calls finishEditing on the toolbar's activity,
 * then toggleItalic, in that order.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class ItalicListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	ItalicListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		this.toolbar.activity.toggleItalic();
	}
}
