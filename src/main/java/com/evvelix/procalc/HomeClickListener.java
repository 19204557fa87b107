package com.evvelix.procalc;

import com.evvelix.filemanager.FileEntryAdapter;

import java.io.File;

/**
 * Lists the application's files directory.
 */
class HomeClickListener implements android.view.View.OnClickListener
{
	final FileChooser chooser;
	
	HomeClickListener(FileChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(android.view.View v)
	{
		// get the files directory
		File home = chooser.activity.getFilesDir();

		if (home != null)
		{
			// create a list of files
			FileChooser.entries = chooser.listEntries(home);

			// create the adapter
			FileChooser.adapter = new FileEntryAdapter(chooser.activity, FileChooser.entries);
			chooser.list.setAdapter(FileChooser.adapter);

			// clear the filename input, which only exists in save mode
			if (chooser.saveMode)
			{
				chooser.filenameInput.setText("");
			}

			FileChooser.currentDir = home;
		}
	}
}
