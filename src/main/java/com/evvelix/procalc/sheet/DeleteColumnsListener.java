/*
 * Confirms column deletion by deleting as many columns as the selection spans, then clearing the
 * sheet's selection.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

class DeleteColumnsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	DeleteColumnsListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int numColumns = selection.getColumnCount();
		int column = selection.getMinColumn();
		// The index is never advanced, so a selection of columns 3 to 5 calls deleteColumn(3)
		// three times.
		for (int i = 0; i < numColumns; ++i) {
			activity.sheet.deleteColumn(column);
		}
		activity.sheet.clearSelection();
	}	
	
}
