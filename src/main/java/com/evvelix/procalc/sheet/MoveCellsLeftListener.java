/*
 * Confirms the move-cells-left dialog. The selection's bounding rows and columns are passed to
 * deleteCellsLeft on the sheet, and the selection is then cleared.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.Selection;

class MoveCellsLeftListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final Selection selection;
	
	MoveCellsLeftListener(SheetActivity activity, Selection selection) {
		this.activity = activity;
		this.selection = selection;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		int topRow = selection.getMinRow();				
		int leftColumn = selection.getMinColumn();
		int bottomRow = selection.getMaxRow();
		int rightColumn = selection.getMaxColumn();

		// deleteCellsLeft returns no result here, so no failure dialog can follow, unlike the
		// insert listeners.
		activity.sheet.deleteCellsLeft(topRow, leftColumn, bottomRow, rightColumn);		
		activity.sheet.clearSelection();		
	}
		
}
