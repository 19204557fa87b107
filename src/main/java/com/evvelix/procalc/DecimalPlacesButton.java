/*
 * Opens a dialog listing the current value rounded to zero through nine decimal places. The tapped
 * row goes to DecimalPlacesListener, which stores that count in the engine.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class DecimalPlacesButton extends CalcButton {
    final ProCalcActivity activity;

    DecimalPlacesButton(final ProCalcActivity activity,
                        final Drawable up,
                        final int textColor,
                        final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        final double value = activity.calculatorEngine.getCurrentValue().getDouble();
        final String[] s = new String[10];
        for (int i = 0; i < 10; ++i) {
            // The inner format builds the pattern, and the doubled percent signs survive it as
            // single ones: i = 3 gives "%d: %.3f", so 2.5 shows as "3: 2.500". The row index
            // equals the place count.
            s[i] = String.format(String.format("%%d: %%.%df", i), i, value);
        }
        final ListAdapter adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                s);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.decimal_places);

        final ListView view = new ListView(activity);
        view.setAdapter(adapter);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // The listener is attached after create() because it needs the dialog it has to dismiss.
        view.setOnItemClickListener(new DecimalPlacesListener(this, dialog));
        dialog.show();
    }
}
