package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MemoryPlusListener implements AdapterView.OnItemClickListener {
	
	final ProCalcActivity activity;
	final Dialog dialog;
	
	MemoryPlusListener(ProCalcActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@SuppressWarnings("rawtypes")	
	@Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// The list position is passed straight to the engine, so the list order must match the
		// memory order.
		activity.calculatorEngine.pressMemoryPlus(position);
		// postInvalidate only queues a redraw and may be called off the UI thread, so the updated
		// value shows on the next frame.
		activity.calculatorView.postInvalidate();
		// The dialog closes after one pick, so each opening acts on one memory slot.
		dialog.dismiss();
    }

}
