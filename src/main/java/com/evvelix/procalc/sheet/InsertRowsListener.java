/*
 * Confirms row insertion. If the sheet rejects an insert, the no-space dialog is shown, and the
 * selection is cleared in every case.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

/**
 * Inserts as many rows as the selection spans, each at its top row.
 */
class InsertRowsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	InsertRowsListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {	
		int numRows = selection.getRowCount();
		int row = selection.getMinRow();
		for (int i = 0; i < numRows; ++i) {
			boolean inserted = activity.sheet.insertRow(row);
			// Stops at the first failed insert and keeps the rows already added: with four rows
			// selected and the third insert failing, two rows are added.
			if (!inserted) {
				// failure dialog
				activity.showDialog(SheetActivity.NO_SPACE_DIALOG);
				break;
			}
		}
		activity.sheet.clearSelection();
	}	
	
}
