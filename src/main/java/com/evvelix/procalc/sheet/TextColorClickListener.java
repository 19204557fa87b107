/*
 * Toolbar text colour button: finishes any cell edit, then builds an alert holding a colour picker
 * in a horizontal layout. The OK button applies the picked colour to the cells, and Cancel does
 * nothing.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

class TextColorClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    TextColorClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.finishEditing();
        // Bring up a dialog with the colour picker palette in it
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        LinearLayout layout = new LinearLayout(holder.activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(360, 360, 0.5f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                0.5f);
        ColorPickerView picker = new ColorPickerView(holder.activity);
        // The picker fills the layout, with a weight of half.
        picker.setLayoutParams(params2);
        layout.addView(picker);
        builder.setView(layout);

        // The OK handler is given the picker itself and reads its RGB value only when pressed, so
        // the colour shown at that moment is the one applied.
        builder.setPositiveButton(android.R.string.ok, new TextColorOkListener(this, picker));
        builder.setNegativeButton(android.R.string.cancel, new TextColorCancelListener(this));
        builder.show();     // Show the dialog
    }
}
