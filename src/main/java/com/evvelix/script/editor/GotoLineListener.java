package com.evvelix.script.editor;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Moves the editor's cursor to the start of the line entered.
 */
class GotoLineListener implements DialogInterface.OnClickListener
{
	final BaseEditor editor;
	final EditText input;

	GotoLineListener(BaseEditor editor, EditText input)
	{
		this.editor = editor;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String value = input.getText().toString();

		// an empty entry leaves the cursor where it is
		if (value.length() > 0)
		{
			// Column 1 is the start of the line; a number past the last line goes to the last
			// line.
			editor.moveTo(Integer.parseInt(value), 1);
		}
	}
}
