/*
 * Handles a dialog button click with no action of its own, so the click only triggers the standard
 * dismissal that AlertDialog buttons perform.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class NoEntryPointsOkListener implements DialogInterface.OnClickListener {
    final ProCalcActivity activity;

    NoEntryPointsOkListener(ProCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
