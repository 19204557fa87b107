/*
 * Calls clear on the callback whenever the chooser dialog is dismissed, including right after a
 * file was chosen or saved.
 */
package com.evvelix.procalc;

class FileDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final FileChooser chooser;
	final FileChooserCallback callback;

	FileDismissListener(FileChooser chooser, FileChooserCallback callback)
	{
		this.chooser = chooser;
		this.callback = callback;
	}

	@Override
	public void onDismiss(android.content.DialogInterface dialog)
	{
		callback.clear();
	}
}
