/*
 * Shows a list of text sizes after finishEditing. Taps go to FloatChoiceListener, which receives
 * this listener and the numeric sizes.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.view.View;

class TextSizeListener implements View.OnClickListener {
	final FormatToolbar toolbar;
	
	TextSizeListener(FormatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		this.toolbar.activity.finishEditing();
		// The labels and sizes line up position by position, 13 entries each, so any change to one
		// array must be mirrored in the other.
		final String[] labels={
				"9","10","11","12","13","14","18","24","36","48","64","72","96"
		};
		final float sizes[]={
				9f,10f,11f,12f,13f,14f,18f,24f,36f,48f,64f,72f,96f
		};
		final AlertDialog.Builder builder=new AlertDialog.Builder(toolbar.activity);
		builder.setItems(labels,new FloatChoiceListener(this,sizes));
		builder.show();
	}
}
