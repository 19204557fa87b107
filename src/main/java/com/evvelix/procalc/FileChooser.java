/*
 * Shows an AlertDialog for browsing directories and reports a picked file to a
 * FileChooserCallback. show lists currentDir through listEntries, then builds home, optional
 * memory card and parent buttons above the list, and in save mode a filename field with OK and
 * Cancel. currentDir, entries and adapter are static, so the listener classes read and replace
 * them directly and every FileChooser shares them. A start directory must be set with
 * setCurrentDir before show, which reads title and saveMode only while building the dialog.
 */
package com.evvelix.procalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelix.filemanager.FileEntryAdapter;
import com.evvelix.filemanager.FileEntry;
import com.visualisationsystems.procalc.R;

import java.io.File;
import java.util.Arrays;

public class FileChooser
{
    private String		 title;
    private TextView	 filenameLabel;
    private View         homeButton;
    private View         parentButton;
    private View         memoryCardButton;
    /**
     * Kept so a file click in open mode can dismiss the dialog after reporting the file.
     */
    Dialog        		 dialog;

    ListView    		 list;
    /**
     * Shared with the listeners; a clicked list position indexes this array, so it must be
     * replaced together with the adapter.
     */
    static FileEntry[]    entries;
    static FileEntryAdapter      adapter;
    Activity             activity;
    private Resources    resources;

    EditText      		 filenameInput;
    /**
     * Set by listEntries on every listing; FileSaveListener builds the saved file's path from it.
     */
    static File          currentDir;
    boolean              saveMode;

    public FileChooser(Activity activity)
    {
        this.activity = activity;
        resources = activity.getResources();

        // default title
        title = "File Chooser";

        saveMode = false;
    }

    private View createNavButton(int resourceId, int tooltip)
    {
        ImageButton buttonView = new ImageButton(activity);

        if (buttonView != null)
        {
            buttonView.setImageResource(resourceId);
            buttonView.setBackgroundResource(0);
            buttonView.setBackgroundColor(0xffffffff);
            buttonView.setPadding(10,10,10,10);
        }

        return buttonView;
    }

    /**
     * Records dir as currentDir before listing, so even a failed listing changes the shared
     * directory; returns null when the listing fails, otherwise one entry per name.
     */
    final FileEntry[] listEntries(File dir)
	{
		FileEntry[] entries = null;
		String[] files;
		String file;
		String filePath;
		int resourceId = 0;
		int length;
		File nextEntry;

		// retrieve the directory listing
		currentDir = dir;
		// File.list returns null if dir is not a directory or cannot be read.
		files = dir.list();

		if (files != null)
		{
			// sort the entries
			Arrays.sort(files);

			// determine the length
			length = files.length;

			// build the source
			entries = new FileEntry[length];

			// create the source
			for (int i=0; i<length; i++)
			{
				file = files[i];

				// create the file path
				filePath = currentDir + File.separator + file;

				// retrieve the file
				nextEntry = new File(filePath);

				// retrieve the resource id
				if (nextEntry.isDirectory())
				{
					resourceId = R.drawable.folder;
				}
				else if (ProgramFile.loadFile(nextEntry) != null)
				{
					// Plain files get the app icon only when ProgramFile.loadFile returns non-null
					// for them, which is tried for every file listed.
					resourceId = R.drawable.icon;
				}
				else
				{
					// The reset is needed because resourceId carries over between iterations.
					resourceId = 0;
				}

				// create the list entry
				entries[i] = new FileEntry(nextEntry, resourceId);
			}
		}

		return entries;
	}

    /**
     * Does nothing, neither showing a dialog nor calling the callback, when the current directory
     * cannot be listed.
     */
    public void show(final FileChooserCallback callback)
    {
    	// create a list of files
    	entries = listEntries(currentDir);

    	// create the adapter
        if (entries!=null)
        {
            adapter = new FileEntryAdapter(activity, entries);

            // TODO this is not used at present
            Resources resources = activity.getResources();

            // create a dialog builder
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            // set the title
            alert.setTitle(title);

            // create the horizontal scroll view
            HorizontalScrollView hsv = new HorizontalScrollView(activity);
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setBackgroundColor(0xffffffff);

            homeButton = createNavButton(R.drawable.home, R.string.home);
            buttons.addView(homeButton);
            homeButton.setOnClickListener(new HomeClickListener(this));

            // External storage state decides whether the memory card button appears: mounted
            // allows reading and writing, mounted read-only allows reading only.
            String state = Environment.getExternalStorageState();

            boolean canRead = false;
            boolean canWrite = false;

            if (Environment.MEDIA_MOUNTED.equals(state))
            {
                // We can read and write the media
                canRead = canWrite = true;
            }
            else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
            {
                // We can only read the media
                canRead = true;
            }
            else
            {
                // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            }

            // Save mode needs writable storage and open mode readable storage, e.g. a read-only
            // card shows the button only when opening.
            if ((saveMode && canWrite) || (!saveMode && canRead))
            {
                memoryCardButton = createNavButton(R.drawable.memory_card, R.string.memory_card);
                buttons.addView(memoryCardButton);
                memoryCardButton.setOnClickListener(new MemoryCardClickListener(this));
            }

            parentButton = createNavButton(R.drawable.folder_up, R.string.parent_folder);
            buttons.addView(parentButton);
            parentButton.setOnClickListener(new ParentFolderClickListener(this));

            // define the content view properties
            list = new ListView(activity);
            list.setAdapter(adapter);

            // create the linear layout
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Zero height with weight 1 lets the list take the leftover vertical space, keeping
            // the filename field below it on screen.
            LinearLayout.LayoutParams weightedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
            list.setLayoutParams(weightedLayoutParams);

            layout.addView(buttons);
            layout.addView(list);

            // filenameInput exists only after a save-mode show, so listeners test saveMode before
            // touching it.
            if (saveMode)
            {
                filenameLabel = new TextView(activity);
                filenameLabel.setText("Filename:");
                layout.addView(filenameLabel);

                filenameInput = new EditText(activity);
                filenameInput.setSingleLine(true);
                layout.addView(filenameInput);
            }

            layout.setBackgroundColor(0xffffffff);

            alert.setView(layout);

            // handle list clicks
            list.setOnItemClickListener(new FileItemClickListener(this, layout, callback));

            // Without save mode there are no buttons; a file click reports the choice and closes
            // the dialog.
            if (saveMode)
            {
                alert.setPositiveButton(android.R.string.ok, new FileSaveListener(this, callback));
                alert.setNegativeButton(android.R.string.cancel, new FileCancelListener(this, callback));
            }

            // show it
            dialog = alert.create();
            // clear runs on every dismissal, including after fileChosen from an item click or the
            // OK button, so the callback sees fileChosen and then clear.
            dialog.setOnDismissListener(new FileDismissListener(this, callback));
            dialog.show();

            return;
        }
    }

	public void setCurrentDir(File currentDir)
	{
		FileChooser.currentDir = currentDir;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setSaveMode(boolean saveMode)
	{
		this.saveMode = saveMode;
	}
}
