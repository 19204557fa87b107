/*
 * Zooms the sheet in by one step. It calls finishEditing, raises the toolbar's zoomScale, applies
 * the new scale to both axes through setZoom, and saves it under the preference key that
 * FormatToolbar reads at startup.
 */
package com.evvelix.procalc.sheet;

import android.content.SharedPreferences;
import android.view.View;

class ZoomInListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	ZoomInListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}
	
	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();

		// No upper limit is applied; each tap adds 0.1, so 1.0 becomes 1.1.
		this.toolbar.zoomScale += 0.1f;			
		
		this.toolbar.activity.setZoom(this.toolbar.zoomScale,this.toolbar.zoomScale);

		SharedPreferences.Editor editor = this.toolbar.preferences.edit();
		if (editor!=null) {
			editor.putFloat("com.evvelix.procalc.sheet.zoom", this.toolbar.zoomScale);
			// commit writes the value synchronously, so the saved zoom is current before the click
			// returns.
			editor.commit();
		}
	}
}
