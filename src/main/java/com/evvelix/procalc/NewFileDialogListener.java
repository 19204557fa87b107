/*
 * Handles confirmation of the new-file dialog for one soft-key slot. It builds a path under the
 * activity's current directory from the typed name and asks programHost to create the file. It
 * then reads the file back as a ProgramFile and, on success, binds it to the slot, selects that
 * key and opens EditorActivity. If creating or parsing the file fails, an error dialog is shown.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.visualisationsystems.procalc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class NewFileDialogListener implements DialogInterface.OnClickListener
{
    final ProCalcActivity activity;
    final EditText fileNameInput;
    final int slot;

    NewFileDialogListener(ProCalcActivity activity, EditText fileNameInput, int slot)
    {
        this.activity = activity;
        this.fileNameInput = fileNameInput;
        this.slot = slot;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        String fileName = fileNameInput.getText().toString().trim();
        // A blank name is ignored without any message, e.g. "  " trims to an empty string.
        if (fileName.length() > 0)
        {
            // String.valueOf turns a null currentDirectory into the text "null" rather than
            // throwing.
            String fullName = String.valueOf(activity.currentDirectory) + File.separator + fileName;
            File f = new File(fullName);
            if (activity.programHost.createProgramFile(f))
            {
                try
                {
                    FileInputStream in = new FileInputStream(f);
                    // The file is read back right after creation; a null result from readStream is
                    // reported as a load error and the slot is left unchanged.
                    ProgramFile pf = ProgramFile.readStream(in);
                    if (pf != null)
                    {
                        activity.programs[slot] = pf;
                        activity.programHost.setSoftKeyFileName(slot, fullName);
                        activity.programHost.setSelectedSoftKey(slot);
                        activity.startActivity(new Intent(activity, EditorActivity.class));
                    }
                    else
                    {
                        activity.showMessageDialog(R.string.error_loading_file, R.string.error_loading_file);
                    }
                    in.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                activity.showMessageDialog(R.string.error_creating_file, R.string.error_creating_file);
            }
        }
    }
}
