/*
 * Links the format preset spinner to the panel's format text field. A preset fills in its pattern
 * and locks the field. The entry just past the presets unlocks the field for a custom pattern, and
 * an empty selection clears it.
 */
package com.evvelix.procalc.sheet;

import android.view.View;
import android.widget.AdapterView;

class PresetSelectListener implements AdapterView.OnItemSelectedListener
{
    final FormatCellsDialog panel;

    // Constructor
    PresetSelectListener( FormatCellsDialog panel )
    {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        // Implements: AdapterView.OnItemSelectedListener
        
        if( (position >= 0) && (position < panel.formatValues.length) )
        {
            // Locking keeps the shown pattern equal to the preset; choosing the custom entry keeps
            // whatever text was last shown.
            panel.formatEdit.setText(panel.formatValues[position]);
            panel.formatEdit.setEnabled(false);
            panel.formatEdit.setFocusable(false);
            panel.formatEdit.setFocusableInTouchMode(false);
        }
        else if( position == panel.formatValues.length )
        {
            // Unlock the custom entry text field
            panel.formatEdit.setEnabled(true);
            panel.formatEdit.setFocusable(true);
            panel.formatEdit.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView)
    {
        // Selection is empty - clear the text input
        panel.formatEdit.setText("");
    }
}
