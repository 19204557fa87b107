/*
 * Button that shows the activity's angle unit names in a list dialog and passes the picked row to
 * TrigModeItemListener.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class TrigModeButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	TrigModeButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		// Rows follow angleNames while the listener indexes angleUnits by the same position, so
		// both arrays must share order and length.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.angleNames);
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.trigonometry_mode);
		ListView trigListView = new ListView(activity);
		trigListView.setAdapter(adapter);
		builder.setView(trigListView);
		// Created before the listener is set because the listener must dismiss this dialog after a
		// pick.
		dialog = builder.create();
		trigListView.setOnItemClickListener(new TrigModeItemListener(this, dialog));
		dialog.show();		
	}
	
}
