/*
 * Deletes each selected entry of the file manager's item list once the user confirms. A selected
 * file that still exists is removed through FileHelper when extended delete is on, with the
 * recursive setting as its second argument. Otherwise it is removed through File.delete. Each
 * success refreshes the listing and each failure opens its own alert. One more refresh follows the
 * loop.
 */
package com.evvelix.filemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final FileManager fileManager;

    DeleteConfirmListener(FileManager owner)
    {
        
        this.fileManager = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Entries are visited in list order. Unselected entries, and those whose file no longer
        // exists, are skipped without any message.
        for (FileEntry file : fileManager.items)
        {
            if (file.isSelected())
            {
                File selectedFile = file.getFile();
                
                if (selectedFile.exists())
                {
                    if (FileManagerSettings.isExtendedDeleteEnabled())
                    {
                        if (FileHelper.delete(selectedFile, FileManagerSettings.isRecursiveDelete()))
                        {
                            fileManager.refresh();
                        }
                        else
                        {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
                            alertBuilder.setTitle(StringRes.unable_to_delete_file);
                            alertBuilder.setMessage(StringRes.unable_to_delete_file);

                            alertBuilder.setPositiveButton(android.R.string.ok, new HelperDeleteFailedListener(this));

                            alertBuilder.show();
                        }
                    }
                    else
                    {
                        // File.delete removes only files and empty directories, so a non-empty
                        // folder lands in the failure alert on this path.
                        if (selectedFile.delete())
                        {
                            fileManager.refresh();
                        }
                        else
                        {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
                            alertBuilder.setTitle(StringRes.unable_to_delete_file);
                            alertBuilder.setMessage(StringRes.unable_to_delete_file);

                            alertBuilder.setPositiveButton(android.R.string.ok, new DeleteFailedListener(this));

                            alertBuilder.show();

                        }
                    }
                }
            }
        }
        
        // This refresh also runs when nothing was selected or every deletion failed.
        fileManager.refresh();
    }
}
