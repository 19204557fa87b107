package com.evvelix.filemanager;

import java.io.File;

/**
 * What the application tells the file manager: which files it supports, how it creates and shows
 * them, where to look and which activity edits them.
 */
public interface FileManagerListener
{
    /** Writes a new file of the application's kind; false if it exists or cannot be written. */
    boolean createNewFile(File file);

    /** True when the editor class can open the file. */
    boolean isSupportedFile(File file);

    boolean rememberSavePath(Object o);

    boolean rememberOpenPath(Object o);

    /** Drawable resource id of the file's icon; 0 for none. */
    int getIconResource(File file);

    /** The places offered to go to, each with its label. */
    FileEntry[] getRootDirectories();

    /** The activity that opens a supported file, handed over as the intent's data. */
    Class getEditorClass();
}
