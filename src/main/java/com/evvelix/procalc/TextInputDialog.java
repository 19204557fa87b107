/*
 * Shows a single-line text prompt prefilled with the activity's inputText. On OK, the trimmed text
 * is stored back and lock is notified. On cancel, -1 goes into inputResult and lock is notified.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.widget.EditText;

class TextInputDialog implements Runnable {
    final ProCalcActivity activity;
    final String title;
    /**
     * lock is shared by the waiting caller and both listeners, so they must notify on this exact
     * object.
     */
    final Object lock;

    TextInputDialog(final ProCalcActivity activity,
                    final String title,
                    final Object lock) {
        this.activity = activity;
        this.title = title;
        this.lock = lock;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setCancelable(true);
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        builder.setView(editText);
        editText.setText(activity.inputText);
        // The cursor is placed at the end of the prefilled text, so typing appends to it.
        editText.setSelection(editText.getText().length());
        builder.setPositiveButton(android.R.string.ok,
              new TextInputOkListener(this, editText));
        builder.setOnCancelListener(new TextInputCancelListener(this));
        builder.show();
    }
}
