/*
 * Receives a chosen file or a clear signal; both method bodies are empty.
 */
package com.evvelix.procalc;

import java.io.File;

public class FileChooserCallback {

	public void clear () {
	}
	
	public void fileChosen (final File file) {
	}
}
