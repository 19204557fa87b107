package com.evvelix.script.editor;

/**
 * One change of the editor's text: at start, removed was replaced by inserted.
 */
class TextChange
{
	final int start;
	final String removed;
	final String inserted;

	/**
	 * Undo puts removed back in place of inserted; redo does the reverse.
	 */
	TextChange(int start, String removed, String inserted)
	{
		this.start = start;
		this.removed = removed;
		this.inserted = inserted;
	}
}
