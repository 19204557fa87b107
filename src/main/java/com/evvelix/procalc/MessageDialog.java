/*
 * When run, builds and shows an alert with a title, a text message and up to three optional
 * buttons. A caller blocked on the context monitor learns the choice this way: the positive,
 * neutral and negative listeners store 0, 1 and 2 in the activity's inputResult, then notify on
 * context. Because run creates views, it must execute on a thread with a looper, normally the UI
 * thread.
 */
package com.evvelix.procalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

class MessageDialog implements Runnable {
    final ProCalcActivity activity;
    /**
     * context is both the dialog's window context and the monitor the click listeners notify, so a
     * waiting thread must synchronize on this same object.
     */
    final Activity context;
    final String title;
    final String message;
    final boolean cancelable;
    final String positiveLabel;
    final String neutralLabel;
    final String negativeLabel;

    MessageDialog(final ProCalcActivity activity,
                  final Activity context,
                  final String title,
                  final String message,
                  final boolean cancelable,
                  final String positiveLabel,
                  final String neutralLabel,
                  final String negativeLabel) {
        this.activity = activity;
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.positiveLabel = positiveLabel;
        this.neutralLabel = neutralLabel;
        this.negativeLabel = negativeLabel;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        final TextView textView = new TextView(context);
        textView.setText(message);
        builder.setView(textView);
        builder.setCancelable(cancelable);

        // A null or empty label leaves that button out. With all three left out, the dialog can
        // end only by cancelling, and only if cancelable is true.
        if ((positiveLabel != null) && (positiveLabel.length() > 0)) {
            builder.setPositiveButton(positiveLabel,
                  new PositiveClickListener(this));
        }
        if ((neutralLabel != null) && (neutralLabel.length() > 0)) {
            builder.setNeutralButton(neutralLabel,
                  new NeutralClickListener(this));
        }
        if ((negativeLabel != null) && (negativeLabel.length() > 0)) {
            builder.setNegativeButton(negativeLabel,
                  new NegativeClickListener(this));
        }
        // Cancelling is handled by InputCancelListener, which receives this dialog as its owner.
        builder.setOnCancelListener(new InputCancelListener(this));
        builder.show();
    }
}
