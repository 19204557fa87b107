/*
 * Click handler that ends any edit in progress, then asks the activity to refresh its selection.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class RefreshSheetListener implements android.view.View.OnClickListener {

	final SheetActivity activity;
	
	RefreshSheetListener(SheetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finishEditing();
		activity.refreshSelection();
	}

}
