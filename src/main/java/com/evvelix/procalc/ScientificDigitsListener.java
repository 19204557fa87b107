/*
 * Stores the tapped row position as the scientific-digits setting. That position equals the number
 * of decimals in the row's preview, one less than the row's label. It then queues a redraw and
 * closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ScientificDigitsListener implements AdapterView.OnItemClickListener {
    final ScientificDigitsButton owner;
    final Dialog dialog;

    ScientificDigitsListener(final ScientificDigitsButton owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int n, long l) {
        owner.activity.calculatorEngine.setScientificDigits(n);
        owner.activity.calculatorView.postInvalidate();
        dialog.dismiss();
    }
}
