/*
 * Handles OK in save mode: a non-blank filename is joined to the shared currentDir and reported
 * via fileChosen, while a blank one calls clear instead.
 */
package com.evvelix.procalc;

import java.io.File;

class FileSaveListener implements android.content.DialogInterface.OnClickListener
{
	final FileChooser chooser;
    final FileChooserCallback callback;
	
	FileSaveListener(FileChooser chooser, FileChooserCallback callback)
	{
		this.chooser = chooser;
		this.callback = callback;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		if (chooser.filenameInput.getText().toString().trim().length()>0)
		{
			// The untrimmed text is used, e.g. /sdcard plus "calc" gives /sdcard/calc.
			File f = new File(FileChooser.currentDir.getAbsolutePath() + File.separator + chooser.filenameInput.getText());
			callback.fileChosen(f);
		}
		else
		{
			callback.clear();
		}
	}
}
