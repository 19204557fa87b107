package com.evvelix.procalc;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
    final ProCalcActivity activity;

    NoOpClickListener2(ProCalcActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; it gives a dialog button that only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
