/*
 * Opens a dialog previewing the current value in E notation at increasing precision. The tapped
 * row position goes to ScientificDigitsListener, which stores it in the engine.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class ScientificDigitsButton extends CalcButton {
    final ProCalcActivity activity;

    ScientificDigitsButton(final ProCalcActivity activity,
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
            // Row i uses i decimals in E notation, but its label shows i + 1, the digit count. For
            // example, i = 2 formats 1234.5 as "3: 1.23E+03".
            s[i] = String.format(String.format("%%d: %%.%dE", i), i + 1, value);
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
        view.setOnItemClickListener(new ScientificDigitsListener(this, dialog));
        dialog.show();
    }
}
