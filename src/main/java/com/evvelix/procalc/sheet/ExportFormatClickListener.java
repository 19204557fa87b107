/*
 * Handles a pick in the save-format list by mapping the row position to a file codec and its
 * extension. It opens the save dialog with them, then closes the format list.
 */
package com.evvelix.procalc.sheet;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evvelix.procalc.sheet.io.CsvFileFormat;
import com.evvelix.procalc.sheet.io.SheetFileStore;

class ExportFormatClickListener implements AdapterView.OnItemClickListener
{
    final SheetActivity activity;
    final Dialog dialog;

    ExportFormatClickListener(SheetActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // Create the codec for the chosen file format
        switch(position)
        {
            // Position 0 uses the sheet codec with ".dsx", and position 1 uses the CSV codec with
            // ".csv".
            case 0:
            {
                SheetFileStore fileCodec = new SheetFileStore();
                activity.showSaveDialog( fileCodec, ".dsx" );
            }
            break;
            case 1:
            {
                CsvFileFormat fileCodec = new CsvFileFormat();
                activity.showSaveDialog( fileCodec, ".csv" );
            }
            break;
            // Any other position opens no save dialog, but the list is still dismissed below.
            default:
            break;
        }

        // Dismiss the dialog
        dialog.dismiss();
    }
}
