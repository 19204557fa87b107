/*
 * Choice handler for a list of text sizes: maps the clicked index to values[index] and applies
 * that font size through the toolbar's activity.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;

class FloatChoiceListener implements DialogInterface.OnClickListener
{
    final TextSizeListener owner;
    final float [] values;

    // Constructor
    FloatChoiceListener( TextSizeListener owner, float [] values)
    {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Negative codes, such as those of standard dialog buttons, and out-of-range indexes are
        // ignored.
        if( (whichButton >= 0) && (whichButton < values.length) )
        {
            owner.toolbar.activity.applyFontSize( values[whichButton] );
        }
    }
}
