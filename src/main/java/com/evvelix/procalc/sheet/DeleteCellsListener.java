/*
 * Confirms the delete-cells dialog. It reads which of two radio buttons in the supplied view is
 * checked and asks the activity to shift cells up or left.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.visualisationsystems.procalc.R;

class DeleteCellsListener implements DialogInterface.OnClickListener {

	final SheetActivity activity;
	final View shiftView;
	
	DeleteCellsListener(SheetActivity activity, View shiftView) {
		this.activity = activity;
		this.shiftView = shiftView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		RadioButton shiftUp = (RadioButton) shiftView.findViewById(R.id.shiftCellsUp);
		RadioButton shiftLeft = (RadioButton) shiftView.findViewById(R.id.shiftCellsLeft);
		// Shift up is tested first; if neither button is checked, nothing is shifted.
		if (shiftUp.isChecked()) {
			activity.shiftCellsUp();
		} else if (shiftLeft.isChecked()) {
			activity.shiftCellsLeft();
		}
		
	}

}
