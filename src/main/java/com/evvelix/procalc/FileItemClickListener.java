/*
 * Handles taps on chooser rows: a directory is listed into the shared entries and a new adapter
 * while the dialog stays open; a file fills the filename field in save mode, or in open mode is
 * reported via fileChosen before the dialog is dismissed.
 */
package com.evvelix.procalc;

import android.widget.LinearLayout;

import com.evvelix.filemanager.FileEntryAdapter;
import com.evvelix.filemanager.FileEntry;

import java.io.File;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final FileChooser chooser;
    final LinearLayout layout;
    final FileChooserCallback callback;
	
	FileItemClickListener(FileChooser chooser, LinearLayout layout, FileChooserCallback callback)
	{
		this.chooser = chooser;
		this.layout = layout;
		this.callback = callback;
	}

	@Override
	public void onItemClick(android.widget.AdapterView av, android.view.View view, int position, long id)
	{
		// position indexes the shared entries, which matches the list because each navigation
		// replaces entries and adapter together.
		FileEntry fp = FileChooser.entries[position];
		File f = fp.getFile();

		if (f.isDirectory())
		{
			FileChooser.entries = chooser.listEntries(f);
			FileChooser.adapter = new FileEntryAdapter(chooser.activity, FileChooser.entries);
			chooser.list.setAdapter(FileChooser.adapter);
			layout.invalidate();

			if (chooser.saveMode)
			{
				// Clears a name typed in the previous directory.
				chooser.filenameInput.setText("");
			}
		}
		else
		{
			// if in save mode, populate the input with the filename
			if (chooser.saveMode)
			{
				chooser.filenameInput.setText(f.getName());
			}
			else
			{
				// perform the action
				callback.fileChosen(f);

				// dismiss the dialog
				chooser.dialog.dismiss();
			}
		}
	}
}
