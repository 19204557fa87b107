/*
 * Loads a program file chosen for one slot: the file is read with ProgramFile.readStream, and on
 * success its absolute path is stored as the slot's soft-key file name and the slot is compiled.
 */
package com.evvelix.procalc;

import com.visualisationsystems.procalc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileLoadCallback extends FileChooserCallback {

    final ProCalcActivity activity;
    final int slot;

    FileLoadCallback(ProCalcActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void fileChosen(File file) {
        try {
            try {
                FileInputStream stream = new FileInputStream(file);
                // A null result counts as an unreadable program; that case and a missing file both
                // show the same error_loading_file dialog and leave the slot's file name as it
                // was.
                if(ProgramFile.readStream(stream) != null) {
                    activity.programHost.setSoftKeyFileName(slot, file.getAbsolutePath());
                    activity.compileProgram(slot);
                } else {
                    activity.showMessageDialog(R.string.error_loading_file, R.string.error_loading_file);
                }
            } catch(FileNotFoundException fail) {
                fail.printStackTrace();
                activity.showMessageDialog(R.string.error_loading_file, R.string.error_loading_file);
            }
        } finally {
        }
    }
}
