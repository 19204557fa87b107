/*
 * Keeps a colour text field in step with a colour spinner. A palette entry writes its hex value
 * into the field and locks it. The entry just past the end of the palette unlocks the field for a
 * typed colour.
 */
package com.evvelix.procalc.sheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class ColorSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final FormatCellsDialog panel;
    final EditText input;

    // Constructor
    ColorSpinnerListener(FormatCellsDialog panel, EditText input)
    {
        this.panel = panel;
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        // Implements: AdapterView.OnItemSelectedListener
        if( (position >= 0) && (position < FormatCellsDialog.palette.length) )
        {
            // Formats the palette int as at least six lowercase hex digits after '#', so 0xff8000
            // gives "#ff8000"; wider values print all their digits.
            input.setText( String.format("#%06x", FormatCellsDialog.palette[position]) );
            // Disabling the field and removing its focus stops the user from editing a preset
            // colour.
            input.setEnabled(false);
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
        }
        else if( position == FormatCellsDialog.palette.length )
        {
            // Unlock the custom entry text field
            input.setEnabled(true);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView)
    {
        // Implements: AdapterView.OnItemSelectedListener

        // Selection is empty - ignore
    }
}
