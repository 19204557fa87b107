/*
 * Moves the chooser to the external storage directory: it is listed into the shared entries, shown
 * through a new adapter on the chooser's list and stored as currentDir; nothing happens if that
 * directory is null.
 */
package com.evvelix.procalc;

import android.os.Environment;

import com.evvelix.filemanager.FileEntryAdapter;

import java.io.File;

class MemoryCardClickListener implements android.view.View.OnClickListener
{
	final FileChooser chooser;
	
	MemoryCardClickListener(FileChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(android.view.View v)
	{
		// retrieve the mounted directory
		File mounted = Environment.getExternalStorageDirectory();

		if (mounted != null)
		{
			// create a list of files
			FileChooser.entries = chooser.listEntries(mounted);

			// create the adapter
			FileChooser.adapter = new FileEntryAdapter(chooser.activity, FileChooser.entries);
			chooser.list.setAdapter(FileChooser.adapter);

			FileChooser.currentDir = mounted;
		}
	}
}
