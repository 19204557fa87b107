/*
 * Opens a dialog previewing the current value formatted by NumberFormatter with one to ten
 * significant digits. The tapped row goes to SignificantDigitsListener.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class SignificantDigitsButton extends CalcButton {
    final ProCalcActivity activity;

    SignificantDigitsButton(final ProCalcActivity activity,
                            final Drawable up,
                            final int textColor,
                            final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        final double n = activity.calculatorEngine.getCurrentValue().getDouble();
        final String[] s = new String[10];
        for (int i = 0; i < 10; ++i) {
            // Row i previews i + 1 significant digits and carries the label i + 1, so the first
            // row is labelled 1. The listener receives the position i, not the label.
            s[i] = String.format("%d: %s", i + 1, NumberFormatter.format(n, i + 1));
        }
        final ListAdapter adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                s);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.significant_digits);

        final ListView view = new ListView(activity);
        view.setAdapter(adapter);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // The listener is attached after create() because it needs the dialog it has to dismiss.
        view.setOnItemClickListener(new SignificantDigitsListener(this, dialog));
        dialog.show();
    }
}
