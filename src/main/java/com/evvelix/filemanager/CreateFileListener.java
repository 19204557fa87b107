/*
 * Handles the positive button of a name dialog by creating an empty file with the entered name in
 * the file manager's current directory. The trimmed name is joined to the directory path. On
 * success the listing is refreshed. Otherwise an alert says whether the entry already exists or
 * creation failed, and its OK button gets a listener built from this instance.
 */
package com.evvelix.filemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class CreateFileListener implements DialogInterface.OnClickListener {
	final FileManager fileManager;
	final EditText nameInput;

	CreateFileListener(FileManager owner, EditText editText) {
		this.fileManager = owner;
		this.nameInput = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Trimming drops surrounding spaces, so " a.txt " creates a.txt. An empty name gives a
		// path ending in the separator, which File treats as the current directory itself, so it
		// takes the already-exists branch.
		String fileName = nameInput.getText().toString().trim();

		String filePath = fileManager.currentDirectory.getAbsolutePath()
				+ File.separatorChar + fileName;

		File file = new File(filePath);
		// Existence is checked first so an existing entry is reported instead of being passed to
		// createFile.
		if (!file.exists()) {
			if (fileManager.createFile(file)) {
				fileManager.refresh();
			} else {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
				alertBuilder.setTitle(StringRes.unable_to_create_file);
				alertBuilder.setMessage(StringRes.unable_to_create_file_details);
				alertBuilder.setPositiveButton(android.R.string.ok, new CreateFileFailedListener(this));
				alertBuilder.show();
			}
		} else {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fileManager.context);
			alertBuilder.setTitle(StringRes.unable_to_create_file);
			alertBuilder.setMessage(StringRes.file_or_directory_already_exists);
			alertBuilder.setPositiveButton(android.R.string.ok, new CreateFileExistsListener(this));
			alertBuilder.show();
		}
	}
}
