package com.evvelix.procalc;

/**
 * Every way of closing the dialog ends with callback.clear.
 */
class FileDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final FileChooser chooser;
	final StorageHelper callback;

	FileDismissListener(FileChooser chooser, StorageHelper callback)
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
