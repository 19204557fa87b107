/*
 * Maps the tapped entry of the font family list to a FontFamily value and applies it through the
 * activity's applyFontFamily. The indexes follow the order of the list that FontFamilyListener
 * builds.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

import com.evvelix.procalc.sheet.grid.FontFamily;

class FontFamilyItemListener implements DialogInterface.OnClickListener {
	private final FontFamilyListener listener;

	FontFamilyItemListener(FontFamilyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is sans-serif and index 1 is serif. Any other index, including 2, falls through
		// to monospace.
		if (which==0) {
			this.listener.toolbar.activity.applyFontFamily(FontFamily.SANS_SERIF);						
		}
		else if (which==1) {
			this.listener.toolbar.activity.applyFontFamily(FontFamily.SERIF);						
		}
		else {
			this.listener.toolbar.activity.applyFontFamily(FontFamily.MONOSPACE);						
		}
	}
	
}
