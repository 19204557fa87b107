/*
 * Saves the activity's sheet to a file through a codec, off the UI thread. onPreExecute shows a
 * saving dialog and doInBackground writes the file. onPostExecute removes that dialog and, on
 * failure, shows an alert where OK closes the activity and Cancel keeps it open.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.evvelix.procalc.sheet.io.SheetFileCodec;
import com.visualisationsystems.procalc.R;

import java.io.File;

class SaveFileTask extends AsyncTask<Object, Void, Boolean>
{

    final SheetActivity activity;
    final File file;
    final SheetFileCodec format;

    // Constructor
    SaveFileTask(SheetActivity activity, File mFile, SheetFileCodec mFormat)
    {
        this.activity = activity;
        this.file = mFile;
        this.format = mFormat;
    }

    protected Boolean saveFile(Object... objects)
    {
        // Save the data file
        Boolean isError = Boolean.valueOf(true);

        // A null file is an error without calling the codec. Only a successful save clears the
        // modified flag, so after a failed save the sheet stays marked as changed.
        if( (file != null) && format.saveSheet(file, activity.sheet) )
        {
            activity.sheet.setModified(false);        // Clear modified indication
            isError = Boolean.valueOf(false);
        }
        // The result is TRUE for failure, not for success.
        return isError;
    }

    protected void showSaveResult(Boolean isError)
    {
        // Remove the saving dialog
        activity.removeDialog(SheetActivity.SAVING_DIALOG);

        // Display any error
        if( isError )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(R.string.error_saving_file);

            // Add custom view
            TextView text = new TextView(activity.context);
            text.setText(R.string.error_saving_file_details);
            // The detail text goes in a plain TextView set as the alert's custom view, below the
            // title.
            builder.setView(text);

            // Add Ok / Cancel buttons
            builder.setPositiveButton(android.R.string.ok, new SaveErrorOkListener(this));
            builder.setNegativeButton(android.R.string.cancel, new SaveErrorCancelListener(this));
            builder.show();
        }
    }

    // Implements: AsyncTask
    @Override
    protected Boolean doInBackground(Object... objects)
    {
        // Runs on a worker thread; the arguments are passed through, but saveFile does not read
        // them.
        return saveFile(objects);
    }

    // Implements: AsyncTask
    @Override
    protected void onPostExecute(Boolean isError)
    {
        showSaveResult(isError);
    }

    // Implements: AsyncTask
    @Override
    protected void onPreExecute()
    {
        // Display the saving dialog
        activity.showDialog(SheetActivity.SAVING_DIALOG);
    }

}
