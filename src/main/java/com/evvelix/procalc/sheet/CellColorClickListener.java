/*
 * Opens the cell color dialog. On click it calls finishEditing, then builds an AlertDialog whose
 * view is a horizontal LinearLayout holding one ColorPickerView that fills it. OK is wired to
 * CellColorOkListener and Cancel to CellColorCancelListener.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

class CellColorClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that CellColorOkListener can reach the activity through this listener.
	 */
	final FormatToolbar toolbar;
	
	CellColorClickListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		toolbar.activity.finishEditing();
        AlertDialog.Builder builder=new AlertDialog.Builder(toolbar.activity);
        final LinearLayout layout=new LinearLayout(toolbar.activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				360,
				360,
				0.5f);

		// These are the layout params the picker actually receives: it fills the dialog layout in
		// both directions.
		lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT,
                0.5f);

        final ColorPickerView colorPicker=new ColorPickerView(toolbar.activity);
        colorPicker.setLayoutParams(lp);
        layout.addView(colorPicker);

        builder.setView(layout);
        // The same picker instance goes to the OK handler, which reads its color only at the
        // moment OK is tapped.
        builder.setPositiveButton(android.R.string.ok, new CellColorOkListener(this, colorPicker));
        builder.setNegativeButton(android.R.string.cancel, new CellColorCancelListener(this));
        builder.show();				
	}
}
