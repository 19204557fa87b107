/*
 * Removes the file manager's current directory through FileHelper.deleteDirectory when the
 * dialog's button is clicked, and refreshes the listing on success. On failure an alert is shown,
 * and its OK button is handled by a listener built from this instance.
 */
package com.evvelix.filemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DeleteDirectoryListener implements DialogInterface.OnClickListener
{
    final FileManager fileManager;

    DeleteDirectoryListener(FileManager owner)
    {
        
        this.fileManager = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The target is the directory being viewed, not a selected item in it.
        if (FileHelper.deleteDirectory(fileManager.currentDirectory))
        {
            fileManager.refresh();
        }
        else
        {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
            alertBuilder.setTitle(StringRes.unable_to_delete_file);
            alertBuilder.setMessage(StringRes.unable_to_delete_file);
            
            alertBuilder.setPositiveButton(android.R.string.ok, new DeleteDirectoryFailedListener(this));

            alertBuilder.show(); 
        }
    }
}
