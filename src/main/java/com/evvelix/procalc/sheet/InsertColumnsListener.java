/*
 * Confirms column insertion by inserting one column at the leftmost selected index for each
 * selected column, then clearing the selection.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

class InsertColumnsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	InsertColumnsListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int numColumns = selection.getColumnCount();
		int column = selection.getMinColumn();
		for (int i = 0; i < numColumns; ++i) {
			boolean inserted = activity.sheet.insertColumn(column);
			// The first insert that fails shows the no-space dialog and stops the loop. Columns
			// already inserted stay: with three selected and the second insert failing, one column
			// is added.
			if (!inserted) {
				// failure dialog
				activity.showDialog(SheetActivity.NO_SPACE_DIALOG);
				break;
			}
		}
		activity.sheet.clearSelection();
	}	
	
}
