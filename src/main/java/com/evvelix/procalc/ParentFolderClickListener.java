package com.evvelix.procalc;

import com.evvelix.filemanager.FileEntryAdapter;

import java.io.File;

/**
 * Moves up one level; at the root getParentFile returns null and nothing happens.
 */
class ParentFolderClickListener implements android.view.View.OnClickListener
{
	final FileChooser chooser;

	ParentFolderClickListener(FileChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(android.view.View v)
	{
		// get the parent of the current directory
		File parent = FileChooser.currentDir.getParentFile();

		if (parent != null)
		{
			// create a list of files
			FileChooser.entries = chooser.listEntries(parent);

			// create the adapter
			FileChooser.adapter = new FileEntryAdapter(chooser.activity, FileChooser.entries);
			chooser.list.setAdapter(FileChooser.adapter);

			FileChooser.currentDir = parent;
		}
	}
}
