/*
 * On cancel, stores -1 in the activity's inputResult and wakes a thread waiting on the text
 * dialog's lock, holding the lock as notify requires.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class TextInputCancelListener implements DialogInterface.OnCancelListener {
    final TextInputDialog owner;

    TextInputCancelListener(final TextInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        synchronized (owner.lock) {
            owner.activity.inputResult = -1;
            owner.lock.notify();
        }
    }
}
