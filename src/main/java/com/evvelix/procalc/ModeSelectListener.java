/*
 * Maps the tapped row of the mode dialog to one of the activity's mode buttons and presses it.
 * This reuses that button's base change, relayout and redraw.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ModeSelectListener implements AdapterView.OnItemClickListener {
    final OperatingModeButton owner;
    final Dialog dialog;

    ModeSelectListener(final OperatingModeButton owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long l) {
        // Rows 0 to 4 must be listed as binary, octal, decimal, hex and stats. Any other position
        // presses nothing but still dismisses the dialog.
        switch (i) {
            case 0:
                owner.activity.binaryModeButton.press();
                break;
            case 1:
                owner.activity.octalModeButton.press();
                break;
            case 2:
                owner.activity.decimalModeButton.press();
                break;
            case 3:
                owner.activity.hexModeButton.press();
                break;
            case 4:
                owner.activity.statsModeButton.press();
                break;
        }
        dialog.dismiss();
    }
}
