package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

/**
 * Cancel for the colour dialog; the dialog closes and no colour is applied.
 */
class ColorPickerCancelListener implements DialogInterface.OnClickListener
{
    final ColorPickerClickListener owner;

    // Constructor
    ColorPickerCancelListener(ColorPickerClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // No action
    }
}
