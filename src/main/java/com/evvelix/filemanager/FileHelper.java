package com.evvelix.filemanager;

import java.io.File;

/**
 * Deletes files and directories.
 */
public final class FileHelper
{
    /**
     * Deletes a file, or a directory: with its contents when recursive, otherwise only when empty.
     */
    public static boolean delete(File file, boolean recursive)
    {
        // listFiles is null for a plain file or an unreadable directory; then only the file itself
        // is deleted.
        File[] children = file.listFiles();
        if (recursive && (children != null))
        {
            for (File child : children)
            {
                // A child's failure is ignored here; the final delete then fails on a directory
                // left non-empty.
                delete(child, true);
            }
        }
        return file.delete();
    }

    /** Deletes a directory and everything in it. */
    public static boolean deleteDirectory(File directory)
    {
        return delete(directory, true);
    }
}
