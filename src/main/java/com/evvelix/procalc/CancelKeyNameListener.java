/*
 * Click handler that only keeps its ProgramEditor; onClick does nothing, so the dialog just
 * closes.
 */
package com.evvelix.procalc;

import android.content.DialogInterface;

class CancelKeyNameListener implements DialogInterface.OnClickListener
{
	final ProgramEditor editor;
	
	CancelKeyNameListener(ProgramEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
