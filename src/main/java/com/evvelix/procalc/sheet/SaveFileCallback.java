package com.evvelix.procalc.sheet;

import android.app.AlertDialog;

import com.evvelix.procalc.FileChooserCallback;
import com.evvelix.procalc.sheet.io.SheetFileCodec;

import java.io.File;

/**
 * The fileChosen override saves to the chosen file, asking first when it already exists.
 */
class SaveFileCallback extends FileChooserCallback
{
    // **********************************************************************
    // Class implements the callback to save a sheet to the chosen file.
    // An existing file is only replaced after the user confirms it.
    // **********************************************************************

    final SheetActivity activity;
    final SheetFileCodec format;
    final String extension;

    // Constructor
    SaveFileCallback(SheetActivity activity, SheetFileCodec format, String extension)
    {
        this.activity = activity;
        this.format = format;
        this.extension = extension;
    }

    @Override
    public void fileChosen(File file)
    {
        // The chosen format's extension is added when the name lacks it, so the file opens again.
        if( !file.getName().toLowerCase().endsWith(extension) )
        {
            file = new File(file.getPath() + extension);
        }
        if( !file.exists() )
        {
            // The third argument is false on both save paths.
            activity.saveToFile(file, format, false);
        }
        else
        {
            // Show approval dialog
            AlertDialog.Builder builder = new AlertDialog.Builder( activity.context );
            // Titles here are literal English strings, not string resources.
            builder.setTitle("File already exists");
            builder.setMessage("Replace existing file?");
            // The file is captured so the Yes handler saves to the same target.
            builder.setPositiveButton(android.R.string.yes, new OverwriteYesListener( this, file ));
            builder.setNegativeButton(android.R.string.no, new OverwriteNoListener( this ));
            builder.show();
        }
    }
}
