/*
 * OK handler of a column width dialog: parses the typed width and applies it to the column range
 * captured at construction.
 */
package com.evvelix.procalc.sheet;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Sets the width of each column from 'from' to 'to', inclusive.
 */
class ColumnWidthOkListener implements DialogInterface.OnClickListener
{
    final SheetActivity activity;
    final EditText input;
    final int from, to;

    // Constructor
    ColumnWidthOkListener(SheetActivity activity, EditText input, int from, int to)
    {
        this.activity = activity;
        this.input = input;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Set column widths
        try
        {
            // Text is trimmed before parsing; empty or non-integer text throws and the exception
            // is swallowed below, so no column changes. If from > to, the loop runs zero times.
            int width = Integer.parseInt(input.getText().toString().trim());
            for(int col=from;col<=to;col++)
            {
                activity.sheet.setColumnSize(col, width);
            }
        }
        catch(NumberFormatException ex)
        {
        }
    }
}
