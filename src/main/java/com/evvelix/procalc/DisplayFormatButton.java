/*
 * Button that opens a list of the activity's display format names and hands the picked row to
 * DisplayFormatItemListener, which applies it.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class DisplayFormatButton extends CalcButton {
	
	final ProCalcActivity activity;
	
	DisplayFormatButton(ProCalcActivity activity, Drawable unselectedIcon, int selectedColour, Drawable selectedIcon) {
		super(unselectedIcon, selectedColour, selectedIcon);
		this.activity = activity;
	}
	
	@Override
	void press() {
		// Row order comes from formatNames and must line up with the fixed position switch in
		// DisplayFormatItemListener.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1, activity.formatNames);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.display_format);
		ListView displayListView = new ListView(activity);
		displayListView.setAdapter(adapter);
		builder.setView(displayListView);
		// The dialog is created before the listener is set because the listener needs it to
		// dismiss the list after a pick.
		Dialog dialog = builder.create();
		displayListView.setOnItemClickListener(new DisplayFormatItemListener(this, dialog));
		dialog.show();
	}
	
}
