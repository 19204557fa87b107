/*
 * Stores 2 in the activity's inputResult when the negative button is clicked, then wakes one
 * thread waiting on the dialog's context. The monitor is held because notify requires it.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final MessageDialog owner;

    NegativeClickListener(final MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        synchronized (owner.context) {
            owner.activity.inputResult = 2;
            owner.context.notify();
        }
    }
}
