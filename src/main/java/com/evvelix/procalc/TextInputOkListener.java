/*
 * Copies the edited text into the activity when OK is clicked, then wakes the thread waiting on
 * the text dialog's lock.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evvelix.util.Logger;

class TextInputOkListener implements DialogInterface.OnClickListener {
    final TextInputDialog owner;
    final EditText input;

    TextInputOkListener(final TextInputDialog owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // The text is saved before the lock is taken, so the thread that wakes after the lock is
        // released sees the new value. Leading and trailing spaces are dropped.
        owner.activity.inputText = input.getText().toString().trim();
        synchronized (owner.lock) {
            Logger.log(owner.activity.TAG, "Resume> OK");
            owner.lock.notify();
        }
    }
}
