/*
 * Creates one directory, named by the dialog's text input, inside the file manager's current
 * directory when the positive button is clicked. The trimmed name and resulting path are logged
 * under the file manager's log tag. An existing entry is reported in an alert, and a successful
 * mkdir refreshes the listing. Alert buttons get listeners constructed with this instance.
 */
package com.evvelix.filemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.evvelix.util.Logger;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener
{
    final FileManager fileManager;
    final EditText nameInput;

    CreateFolderListener(FileManager owner, EditText editText)
    {
        
        this.fileManager = owner;
        this.nameInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // As with files, surrounding spaces are removed, and an empty name resolves to the current
        // directory and so hits the exists branch.
        String fileName = nameInput.getText().toString().trim();

        String filePath = fileManager.currentDirectory.getAbsolutePath() + File.separatorChar + fileName;
        
        Logger.log(fileManager.logTag, String.format("fileName=%s", fileName));
        Logger.log(fileManager.logTag, String.format("filePath=%s", filePath));

        File file = new File(filePath);
        if (!file.exists())
        {
            // mkdir creates only the last path element. A name like a/b fails into the alert when
            // a does not exist, as does any mkdir that returns false, for example because the
            // parent is not writable.
            if (file.mkdir())
            {
                fileManager.refresh();
            }
            else
            {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
                alertBuilder.setTitle(StringRes.unable_to_create_folder);
                alertBuilder.setMessage(StringRes.unable_to_create_folder);
                alertBuilder.setPositiveButton(android.R.string.ok, new CreateFolderFailedListener(this));
                alertBuilder.show();
            }
        }
        else
        {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
            alertBuilder.setTitle(StringRes.unable_to_create_folder);
            alertBuilder.setMessage(StringRes.file_or_directory_already_exists);
            alertBuilder.setPositiveButton(android.R.string.ok, new CreateFolderExistsListener(this));
            alertBuilder.show();
        }
    }

}
