/*
 * Dialog click listener whose onClick ignores its arguments and does nothing.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final ProCalcActivity activity;

    NoOpClickListener(ProCalcActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

}
