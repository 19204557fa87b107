package com.evvelix.procalc.sheet;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Sets the height of each row from 'from' to 'to', inclusive.
 */
class RowHeightOkListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;
    final EditText input;
    final int from, to;

    // Constructor
    RowHeightOkListener(SheetActivity activity, EditText input, int from, int to)
    {
        this.activity = activity;
        this.input = input;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Set row heights
        try
        {
            // Text is trimmed before parsing; empty or non-integer input changes no row.
            int value = Integer.parseInt(input.getText().toString().trim());
            // from and to are both included, and if from is greater than to no row is set. Any
            // parsed int, zero or negative included, is passed to setRowSize as is.
            for(int row=from;row<=to;row++)
            {
                activity.sheet.setRowSize(row, value);
            }
        }
        catch(NumberFormatException ex)
        {
        }
    }
}
