/*
 * Applies the tapped row position as the decimal-place count, since the rows are listed in order
 * from zero. It then queues a redraw and closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DecimalPlacesListener implements AdapterView.OnItemClickListener {
    final DecimalPlacesButton owner;
    final Dialog dialog;

    DecimalPlacesListener(final DecimalPlacesButton owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int n, long l) {
        owner.activity.calculatorEngine.setDecimalPlaces(n);
        owner.activity.calculatorView.postInvalidate();
        dialog.dismiss();
    }
}
