/*
 * Click handler that keeps its SaveKeyNameListener and does nothing on click, so the dialog just
 * closes.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener
{
	final SaveKeyNameListener parent;
	
	ErrorDialogListener(SaveKeyNameListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
	}
}
