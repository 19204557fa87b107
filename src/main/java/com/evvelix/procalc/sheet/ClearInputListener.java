/*
 * Click handler that ends any edit in progress on the activity, then empties the activity's input
 * text field.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class ClearInputListener implements android.view.View.OnClickListener {

	final SheetActivity activity;
	
	ClearInputListener(SheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishEditing();
		activity.input.setText("");	
	}

}
