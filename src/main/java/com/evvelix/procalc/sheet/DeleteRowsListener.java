package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

/**
 * Deletes the top selected row once per selected row, since later rows move up into that index
 * after each delete.
 */
class DeleteRowsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	DeleteRowsListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int numRows = selection.getRowCount();
		int row = selection.getMinRow();
		for (int i = 0; i < numRows; ++i) {
			activity.sheet.deleteRow(row);
		}
		activity.sheet.clearSelection();
	}
	
}
