/*
 * Handles OK in the key-name dialog: a non-empty trimmed name is stored on the ProgramFile and
 * marks the editor modified, while an empty one shows an error dialog and leaves the name
 * unchanged.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class SaveKeyNameListener implements DialogInterface.OnClickListener
{
	final ProgramEditor editor;
	final EditText input;
	final ProgramFile entry;
	
	SaveKeyNameListener(ProgramEditor editor, EditText input, ProgramFile entry)
	{
		this.editor = editor;
		this.input = input;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String value = input.getText().toString().trim();

		if (value != null)
		{
			value = value.trim();

			if (value.length() > 0)
			{
				entry.setKeyName(value);

				// This flag makes ProgramEditor.isModified report true even when the base editor
				// sees no change.
				editor.modified = true;
			}
			else
			{
				// create an error dialog
				AlertDialog.Builder errorDialog = new AlertDialog.Builder(editor.activity);
				errorDialog.setTitle("Error");
				errorDialog.setMessage("Keyname cannot be empty");
				errorDialog.setPositiveButton(android.R.string.ok, new ErrorDialogListener(this));
				errorDialog.show();
			}
		}
	}
}
