/*
 * Drives FileManagerActivity under Robolectric through its list clicks and menu dialogs, with a
 * listener that offers a temporary folder as the only root and writes program into each new file.
 * answer clicks a menu item, types a name into the dialog's EditText when one is given, presses
 * the positive button, idles the main looper so posted work runs, and returns the newest dialog,
 * which is a refusal message when the action was rejected.
 */
package com.evvelix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.visualisationsystems.procalc.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AlertDialog answer(Activity activity, int item, String name) {
        shadowOf(activity).clickMenuItem(item);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) {
            ((EditText) shadowOf(dialog).getView()).setText(name);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsOpensCreatesRefusesAndDeletes() throws Exception {
        final File home = folder.getRoot();
        File text = new File(home, "b.txt");
        text.createNewFile();
        new File(home, "z").mkdir();
        new File(home, "z/inner").createNewFile();
        FileManagerSettings.setListener(new FileManagerListener() {
            public boolean createNewFile(File file) {
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write("program");
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
            public boolean isSupportedFile(File file) { return true; }
            public boolean rememberSavePath(Object o) { return true; }
            public boolean rememberOpenPath(Object o) { return false; }
            public int getIconResource(File file) { return 0; }
            public FileEntry[] getRootDirectories() { return new FileEntry[] { new FileEntry("Home", home) }; }
            public Class getEditorClass() { return Activity.class; }
        });
        FileManagerSettings.setCreateFileEnabled(true);
        FileManagerSettings.setCreateFolderEnabled(true);
        FileManagerSettings.setDeleteEnabled(true);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        FileManager fileManager = activity.fileManager;
        // Folders list before files, each group in name order.
        assertEquals("[z, b.txt]", Arrays.toString(fileManager.items));

        // Position 1 is b.txt; clicking a file starts an activity with the file's Uri as its data.
        fileManager.onItemClick(fileManager.listView, null, 1, 0);
        assertEquals(Uri.fromFile(text), shadowOf(activity).getNextStartedActivity().getData());

        answer(activity, R.string.new_file, "a.bas");
        // 7 is the length of program, the text the listener's createNewFile writes.
        assertEquals(7, new File(home, "a.bas").length());
        answer(activity, R.string.new_folder, "c");
        assertEquals("[c, z, a.bas, b.txt]", Arrays.toString(fileManager.items));
        // b.txt already exists, so the newest dialog is the refusal message.
        AlertDialog refusal = answer(activity, R.string.new_file, "b.txt");
        assertEquals(activity.getString(R.string.file_or_directory_already_exists), shadowOf(refusal).getMessage());

        // Long clicks on a.bas and b.txt, positions 2 and 3, select both, so one delete removes
        // them together.
        fileManager.onItemLongClick(fileManager.listView, null, 2, 0);
        fileManager.onItemLongClick(fileManager.listView, null, 3, 0);
        answer(activity, R.string.delete, null);
        assertEquals("[c, z]", Arrays.toString(fileManager.items));

        // Position 1 is now z; clicking a folder opens it, and deleting it removes its inner file
        // as well and returns the list to the home folder.
        fileManager.onItemClick(fileManager.listView, null, 1, 0);
        answer(activity, R.string.delete_folder, null);
        assertFalse(new File(home, "z").exists());
        assertEquals(home, fileManager.currentDirectory);
        assertEquals("[c]", Arrays.toString(fileManager.items));
    }
}
