/*
 * Drives the list in FileManagerActivity: refresh reads the current directory into the items array
 * and a new FileEntryAdapter, and the item click handlers read that same array by position, so
 * items must be rebuilt whenever the list is replaced. Directory changes go through open, which
 * sets currentDirectory and then refreshes. File creation, icons, support checks and the editor
 * class come from the listener held in FileManagerSettings, which must be set before any of these
 * run. The dialogs for new files, folders and deletions hand their OK button to listener objects
 * that receive this manager.
 */
package com.evvelix.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the current directory of the file manager, goes between directories, opens files in the
 * application's editor and asks for the names and confirmations of its changes.
 */
public class FileManager implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener
{
    final Activity context;
    final ListView listView;
    final String logTag = getClass().getName();
    File currentDirectory;
    /**
     * Entries shown by the list, indexed by list position; replaced on each refresh.
     */
    FileEntry[] items;

    FileManager(Activity context, ListView listView, File directory)
    {
        this.context = context;
        this.listView = listView;
        this.currentDirectory = directory;
        // The same object handles taps and long presses; the activity's place buttons also use it
        // as their click listener.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    boolean createFile(File file)
    {
        return FileManagerSettings.getListener().createNewFile(file);
    }

    /**
     * Lists the current directory again, folders first, and clears the selection. A directory
     * that no longer exists gives way to its nearest existing parent.
     */
    void refresh()
    {
        // Climbs while the path is not a directory and stops at the root, whose parent is null.
        // Example: with /a/b/c and /a/b both gone, the list shows /a.
        while (!currentDirectory.isDirectory() && (currentDirectory.getParentFile() != null))
        {
            currentDirectory = currentDirectory.getParentFile();
        }
        context.setTitle(currentDirectory.getPath());

        // listFiles gives null when the directory cannot be read; an empty list is shown then.
        File[] files = currentDirectory.listFiles();
        if (files == null)
        {
            files = new File[0];
        }
        // Files sort by path name, and each of the two passes below keeps that order.
        Arrays.sort(files);
        List<FileEntry> entries = new ArrayList<FileEntry>();
        for (File file : files)
        {
            if (file.isDirectory())
            {
                entries.add(new FileEntry(file, R.drawable.folder));
            }
        }
        for (File file : files)
        {
            if (!file.isDirectory())
            {
                // An icon of 0 leaves the entry without one.
                entries.add(new FileEntry(file, FileManagerSettings.getListener().getIconResource(file)));
            }
        }
        items = entries.toArray(new FileEntry[0]);
        listView.setAdapter(new FileEntryAdapter(context, items));
    }

    void open(File directory)
    {
        currentDirectory = directory;
        refresh();
    }

    /** A place button: its tag is the directory to go to; none goes up to the parent. */
    @Override
    public void onClick(View view)
    {
        // A null tag marks the parent-folder button; at the filesystem root getParentFile is null
        // and the click does nothing.
        File directory = (File) view.getTag();
        if (directory == null)
        {
            directory = currentDirectory.getParentFile();
        }
        if (directory != null)
        {
            open(directory);
        }
    }

    /** A folder is opened; a supported file is opened in the application's editor. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        File file = items[position].getFile();
        FileManagerListener listener = FileManagerSettings.getListener();
        if (file.isDirectory())
        {
            open(file);
        }
        else if (listener.isSupportedFile(file))
        {
            // The file is handed to the editor as a file URI in the intent's data; unsupported
            // files are ignored.
            context.startActivity(new Intent(context, listener.getEditorClass()).setData(Uri.fromFile(file)));
        }
    }

    /** A long press selects an item, or clears its selection. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Toggles in place; notifyDataSetChanged redraws the highlight without rebuilding items.
        items[position].setSelected(!items[position].isSelected());
        ((FileEntryAdapter) listView.getAdapter()).notifyDataSetChanged();
        return true;
    }

    void showNewFileDialog()
    {
        EditText editText = new EditText(context);
        editText.setSingleLine();
        // The create listener receives the manager and the text box it was shown with.
        showDialog(R.string.new_file, editText, new CreateFileListener(this, editText));
    }

    void showNewFolderDialog()
    {
        EditText editText = new EditText(context);
        editText.setSingleLine();
        showDialog(R.string.new_folder, editText, new CreateFolderListener(this, editText));
    }

    void showDeleteDialog()
    {
        // With no view, showDialog shows the current directory's path as the message.
        showDialog(R.string.delete, null, new DeleteConfirmListener(this));
    }

    void showDeleteFolderDialog()
    {
        showDialog(R.string.delete_folder, null, new DeleteDirectoryListener(this));
    }

    private void showDialog(int title, View view, DialogInterface.OnClickListener okListener)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        if (view != null)
        {
            alertBuilder.setView(view);
        }
        else
        {
            // Dialogs without an input view show the current directory's path instead.
            alertBuilder.setMessage(currentDirectory.getPath());
        }
        alertBuilder.setPositiveButton(android.R.string.ok, okListener);
        // Cancel has no listener, so it only closes the dialog.
        alertBuilder.setNegativeButton(android.R.string.cancel, null);
        alertBuilder.show();
    }
}
