/*
 * Confirms the insert-cells dialog. It reads which of two radio buttons in the supplied view is
 * checked and asks the activity to shift cells down or right.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.visualisationsystems.procalc.R;

class InsertCellsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final View view;
	
	InsertCellsListener(SheetActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		RadioButton shiftCellsDown = (RadioButton) view.findViewById(R.id.shiftCellsDown);
		RadioButton shiftCellsRight = (RadioButton) view.findViewById(R.id.shiftCellsRight);
		// Shift down is tested first; if neither button is checked, nothing is shifted.
		if (shiftCellsDown.isChecked()) {
			activity.shiftCellsDown();
		} else if (shiftCellsRight.isChecked()) {
			activity.shiftCellsRight();
		}
				
	}

}
