/*
 * Runs the function whose name is at the tapped row, looking it up in the function table. The
 * picker dialog is closed in every case, even when the name or the function is missing.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evvelix.compiler.FunctionTable;
import com.evvelix.script.Function;

class FunctionPickListener implements AdapterView.OnItemClickListener {
    final ProCalcActivity activity;
    final String[] names;
    final FunctionTable functionTable;
    final Dialog dialog;

    FunctionPickListener(final ProCalcActivity activity,
                         final String[] names,
                         final FunctionTable functionTable,
                         final Dialog dialog) {
        this.activity = activity;
        this.names = names;
        this.functionTable = functionTable;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long l) {
        // The row position indexes names directly, so the array must follow the order of the rows
        // shown. A null entry or an unknown name only closes the dialog.
        final String n = this.names[i];
        if (n != null) {
            final Function function = this.functionTable.getFunction(n);
            if (function != null) {
                activity.runValue(function);
            }
        }

        dialog.dismiss();
    }
}
