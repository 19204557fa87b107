/*
 * Opens a dialog that previews the current value as fractions for denominator-digit settings zero
 * to four. The picked setting is stored by DenominatorDigitsListener.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class DenominatorDigitsButton extends CalcButton {
    final ProCalcActivity activity;

    DenominatorDigitsButton(final ProCalcActivity activity,
                            final Drawable up,
                            final int textColor,
                            final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        double value = activity.calculatorEngine.getCurrentValue().getDouble();
        // A zero current value is replaced by pi only for these preview rows; the engine's value
        // is not changed.
        if (value == 0) {
            value = Math.PI;
        }
        final String[] s = new String[5];
        for (int i = 0; i < 5; ++i) {
            // A row reads as the index, a colon, then formatFraction's text for that many digits,
            // so index and setting always coincide.
            s[i] = Integer.toString(i) + ": " + NumberUtil.formatFraction(value, i);
        }
        final ListAdapter adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                s);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.denominator_digits);

        final ListView view = new ListView(activity);
        view.setAdapter(adapter);
        builder.setView(view);
        final Dialog dialog = builder.create();
        view.setOnItemClickListener(new DenominatorDigitsListener(this, dialog));
        dialog.show();
    }
}
