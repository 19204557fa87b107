/*
 * Sets the engine's angle mode from the picked row, then rebuilds the key layout, redraws and
 * closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class TrigModeItemListener implements AdapterView.OnItemClickListener {
	
	final TrigModeButton owner;
	final Dialog dialog;
	
	TrigModeItemListener(final TrigModeButton owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// Example: row 1 selects angleUnits[1]; a position past that array's end would throw.
		owner.activity.calculatorEngine.setAngleMode(owner.activity.angleUnits[position]);
		owner.activity.layoutButtons((KeyRegion[]) null);
		owner.activity.calculatorView.postInvalidate();
		dialog.dismiss();
	}
	
}
