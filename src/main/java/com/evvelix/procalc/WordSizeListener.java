/*
 * Sets the engine's word size from wordSizes at the tapped position, lays out the keys again as
 * the mode buttons do, queues a redraw and closes the dialog.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class WordSizeListener implements AdapterView.OnItemClickListener {
    final WordSizeButton owner;
    final Dialog dialog;

    WordSizeListener(final WordSizeButton owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int n, long l) {
        owner.activity.calculatorEngine.setWordSize(owner.activity.wordSizes[n]);
        owner.activity.layoutButtons(null);
        owner.activity.calculatorView.postInvalidate();
        dialog.dismiss();
    }
}
