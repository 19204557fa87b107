package com.evvelix.procalc.sheet;

import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * When the user confirms the custom text field, the spinner switches to its custom entry.
 */
class SpinnerEditorActionListener implements TextView.OnEditorActionListener
{
    final FormatCellsDialog panel;
    final Spinner spinner;

    // Constructor
    SpinnerEditorActionListener(FormatCellsDialog panel, Spinner spinner)
    {
        this.panel = panel;
        // The spinner must have a custom entry at index palette.length for this to select it.
        this.spinner = spinner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Implements: TextView.OnEditorActionListener

        // Manually select the custom option of the spinner
        spinner.setSelection( FormatCellsDialog.palette.length );

        // Consume the editor action event
        return( true  );
    }
}
