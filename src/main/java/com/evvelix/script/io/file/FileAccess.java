package com.evvelix.script.io.file;

import java.io.File;

/**
 * The directory against which the file functions of a running program resolve relative paths.
 */
public class FileAccess {

    /**
     * Static, so it is shared by every program in the process; null until set.
     */
    private static File baseDirectory;

    public static void setBaseDirectory(File directory) {
        baseDirectory = directory;
    }

    public static void clearBaseDirectory() {
        baseDirectory = null;
    }

    /**
     * The file a program names: an absolute path as it is, a relative one in the base directory.
     */
    public static File getFile(String path) {
        File file = new File(path);
        // Without a base directory, a relative path is left as it is.
        return file.isAbsolute() || baseDirectory == null ? file : new File(baseDirectory, path);
    }
}
