/*
 * Stores 0 in the activity's inputResult when the positive button is clicked, then wakes one
 * thread waiting on the dialog's context. The monitor is held because notify requires it.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final MessageDialog owner;

    PositiveClickListener(final MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        synchronized (owner.context) {
            owner.activity.inputResult = 0;
            owner.context.notify();
        }
    }
}
