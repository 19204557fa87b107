/*
 * Shows the font family chooser. After finishEditing, it builds a three-item list from localized
 * strings and passes taps to FontFamilyItemListener.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.view.View;

import com.visualisationsystems.procalc.R;

class FontFamilyListener implements View.OnClickListener {
	/**
	 * Package-visible so that FontFamilyItemListener can reach the activity.
	 */
	final FormatToolbar toolbar;
	
	FontFamilyListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		// The order here (sans-serif, serif, monospace) must match the index checks in
		// FontFamilyItemListener.
		final String[] fonts={
				this.toolbar.resources.getString(R.string.sans_serif),
				this.toolbar.resources.getString(R.string.serif),
				this.toolbar.resources.getString(R.string.monospace)
		};

		final AlertDialog.Builder builder=new AlertDialog.Builder(this.toolbar.activity);
		builder.setItems(fonts,new FontFamilyItemListener(this));

		builder.show();
	}
}
