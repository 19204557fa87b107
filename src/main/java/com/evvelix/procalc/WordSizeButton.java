/*
 * Lists the activity's word-size names in a dialog and passes the picked row to WordSizeListener,
 * which applies the matching entry of wordSizes.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class WordSizeButton extends CalcButton {
    final ProCalcActivity activity;

    WordSizeButton(final ProCalcActivity activity,
                   final Drawable up,
                   final int textColor,
                   final Drawable down) {
        super(up, textColor, down);
        this.activity = activity;
    }

    @Override
    void press() {
        // wordSizeNames and wordSizes must be parallel arrays, because the row position is used as
        // the index into wordSizes.
        final ListAdapter adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                activity.wordSizeNames);

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle(R.string.word_size);

        final ListView view = new ListView(activity);
        view.setAdapter(adapter);
        builder.setView(view);
        // The listener is attached after create() because it needs the dialog it has to dismiss.
        final Dialog dialog = builder.create();
        view.setOnItemClickListener(new WordSizeListener(this, dialog));
        dialog.show();
    }
}
