/*
 * Handles a choice in one slot's program menu and then always dismisses the dialog it was given.
 * Position 0 opens the create dialog and 1 the load dialog, both in the application's files
 * directory. Position 2 marks the slot as selected, clears its program's attachment and opens
 * EditorActivity, and 3 clears the slot's file name and program before recompiling it.
 */
package com.evvelix.procalc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvelix.compiler.FunctionTable;

import java.io.File;

class SlotMenuListener implements AdapterView.OnItemClickListener {

    final ProCalcActivity activity;
    final int slot;
    final Dialog dialog;

    SlotMenuListener(ProCalcActivity activity, int slot, Dialog dialog) {
        this.activity = activity;
        this.slot = slot;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            // Nothing opens when the application or its files directory is null, yet the menu
            // still closes below; the same holds for load.
            case 0: {
                //create
                if (activity.application != null) {
                    File binDir = activity.application.getFilesDir();
                    if (binDir != null) activity.showCreateProgramDialog(binDir, slot);
                }
                break;
            }
            case 1: {
                //load
                if (activity.application != null) {
                    File binDir = activity.application.getFilesDir();
                    if(binDir != null) activity.showLoadProgramDialog(binDir, slot);
                }
                break;
            }
            case 2: {
                //edit
                activity.programHost.setSelectedSoftKey(slot);
                // The attachment is cleared before the editor starts, so the program no longer
                // carries its FunctionTable.
                activity.programs[slot].setAttachment((FunctionTable) null);
                activity.startActivity(new Intent(activity, EditorActivity.class));
                break;
            }
            case 3: {
                //remove
                activity.programHost.setSoftKeyFileName(slot, null);
                activity.programs[slot] = null;
                // Compiles only after the file name and program are cleared, so the slot is
                // rebuilt from its emptied state.
                activity.compileProgram(slot);
                break;
            }
            default: {
                break;
            }
        }
        // Runs for every position, including unknown ones, which only close the menu.
        dialog.dismiss();
    }

}
