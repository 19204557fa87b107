/*
 * Stores the tapped row position as the denominator-digit setting, since the rows run from zero.
 * It then queues a redraw of the view and closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DenominatorDigitsListener implements AdapterView.OnItemClickListener {
    final DenominatorDigitsButton owner;
    final Dialog dialog;

    DenominatorDigitsListener(final DenominatorDigitsButton owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int n, long l) {
        owner.activity.calculatorEngine.setDenominatorDigits(n);
        owner.activity.calculatorView.postInvalidate();
        dialog.dismiss();
    }
}
