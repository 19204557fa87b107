/*
 * Cancel button handler of the save-mode chooser; it calls clear on the callback, so no file is
 * reported.
 */
package com.evvelix.procalc;

class FileCancelListener implements android.content.DialogInterface.OnClickListener
{
	final FileChooser chooser;
    final FileChooserCallback callback;
	
	FileCancelListener(FileChooser chooser, FileChooserCallback callback)
	{
		this.chooser = chooser;
		this.callback = callback;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		callback.clear();
	}
}
