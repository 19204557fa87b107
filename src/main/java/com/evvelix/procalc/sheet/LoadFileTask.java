/*
 * Loads a sheet file off the UI thread, with the activity's sheet as the target. onPreExecute
 * shows a loading dialog and doInBackground decodes through the given codec. onPostExecute removes
 * that dialog and, on failure, shows an alert whose OK button closes the activity.
 */
package com.evvelix.procalc.sheet;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.evvelix.procalc.sheet.io.SheetFileCodec;
import com.visualisationsystems.procalc.R;

import java.io.File;

class LoadFileTask extends AsyncTask<Object, Void, Boolean>
{

    final SheetActivity activity;
    final File file;
    final SheetFileCodec format;

    // Constructor
    LoadFileTask(SheetActivity activity, File mFile, SheetFileCodec mFormat)
    {
       this.activity = activity;
       this.file = mFile;
       this.format = mFormat;
    }

    protected Boolean loadFile(Object... objects)
    {
        // Load the data file
        Boolean isError = Boolean.valueOf(true);

        // A null file counts as an error without calling the codec. Otherwise loadSheet receives
        // activity.sheet as its target, and a true result means success.
        if( (file != null) && format.loadSheet(file, activity.sheet) )
        {
            // Loaded successfully
            isError = Boolean.valueOf(false);
        }
        // The result is TRUE for failure, not for success.
        return isError;
    }

    protected void showLoadResult(Boolean isError)
    {
        // Remove the loading dialog
        activity.removeDialog(SheetActivity.LOADING_DIALOG);

        // Display any error
        if( isError )
        {
            // The error alert has only a title and an OK button, so after a failed load the only
            // way on is to close the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(R.string.error_loading_file);
            builder.setPositiveButton(android.R.string.ok, new LoadErrorOkListener(this));
            builder.show();
        }
    }

    // Implements: AsyncTask
    @Override
    protected Boolean doInBackground(Object... objects)
    {
        return loadFile(objects);
    }

    // Implements: AsyncTask
    @Override
    protected void onPostExecute(Boolean isError)
    {
        showLoadResult(isError);
    }

    // Implements: AsyncTask
    @Override
    protected void onPreExecute()
    {
        // Display the loading dialog
        activity.showDialog(SheetActivity.LOADING_DIALOG);
    }

}
