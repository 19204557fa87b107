/*
 * Dialog handler that inserts empty cells over the selected block, pushing existing cells right;
 * when the sheet reports no room, the no-space dialog is shown.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

class MoveCellsRightListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	MoveCellsRightListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The corners are read from the selection at click time, not when the listener was built.
		int topRow = selection.getMinRow();
		int leftColumn = selection.getMinColumn();
		int bottomRow = selection.getMaxRow();
		int rightColumn = selection.getMaxColumn();
		
		boolean filled = activity.sheet.insertCellsRight(topRow, leftColumn, bottomRow, rightColumn);
		if (!filled) {
			// failure dialog
			activity.showDialog(SheetActivity.NO_SPACE_DIALOG);
		}		
		// Runs whether or not the insertion fitted.
		activity.sheet.clearSelection();		
	}
	
}
