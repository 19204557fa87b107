package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Applies the picker's current colour when the colour dialog's OK button is pressed.
 */
class TextColorOkListener implements DialogInterface.OnClickListener
{
    final TextColorClickListener owner;
    final ColorPickerView picker;

    // Constructor
    TextColorOkListener(TextColorClickListener owner, ColorPickerView picker)
    {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Apply the selected colour to the cursor cell or cell selection region
        int color_rgb = picker.getRGB();
        // The colour goes to the cursor cell or the selected region, as the activity decides.
        owner.holder.activity.applyFgColor( color_rgb );
    }
}
