/*
 * Key that shows a list dialog of the activity's modeNames; its buttonColor argument becomes
 * CalcButton's bottom color.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

class OperatingModeButton extends CalcButton {

    final ProCalcActivity activity;

    OperatingModeButton(ProCalcActivity activity, Drawable pressedIcon, int buttonColor, Drawable topIcon) {
        super(pressedIcon, buttonColor, topIcon);
        this.activity = activity;
    }

    @Override
    void press() {
        // A new adapter, list view and dialog are built from activity.modeNames on every press.
        ArrayAdapter modeList = new ArrayAdapter<>(activity,
                                                   android.R.layout.simple_list_item_1,
                                                   activity.modeNames);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.operating_mode);
        ListView listView = new ListView(activity);
        listView.setAdapter(modeList);
        dialogBuilder.setView(listView);
        Dialog dialog = dialogBuilder.create();
        // The item listener is attached only after create() because ModeSelectListener needs the
        // dialog object, which it receives along with this button.
        listView.setOnItemClickListener(new ModeSelectListener(this, dialog));
        dialog.show();
    }

}
