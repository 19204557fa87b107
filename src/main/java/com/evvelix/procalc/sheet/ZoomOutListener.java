/*
 * Zooms the sheet out by one step. It calls finishEditing, lowers the toolbar's zoomScale, applies
 * it to both axes through setZoom, and saves it under the same preference key as ZoomInListener.
 */
package com.evvelix.procalc.sheet;

import android.content.SharedPreferences;
import android.view.View;

class ZoomOutListener implements View.OnClickListener {
	private final FormatToolbar toolbar;
	
	ZoomOutListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();

		// The scale is lowered only while it is above 0.1. Otherwise the click returns without
		// calling setZoom or saving, so the stored zoom stays as it was.
		if(this.toolbar.zoomScale > 0.1f){
				this.toolbar.zoomScale -= 0.1f;								
		} else {
			return;
		}
		
		this.toolbar.activity.setZoom(this.toolbar.zoomScale,this.toolbar.zoomScale);

		SharedPreferences.Editor editor = this.toolbar.preferences.edit();
		if (editor!=null) {
			editor.putFloat("com.evvelix.procalc.sheet.zoom", this.toolbar.zoomScale);
			editor.commit();
		}
	}
}
