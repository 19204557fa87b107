package com.evvelix.filemanager;

import com.evvelix.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps a copy of a file before it is saved over.
 */
public final class FileBackup
{
    /**
     * With backup set, copies an existing file to the same name plus ".bak" before it is
     * overwritten.
     */
    public static void backUp(File file, boolean backup)
    {
        // Nothing is copied when backup is off or the path is not an existing regular file, such
        // as a new name or a folder.
        if (backup && file.isFile())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                // An existing .bak of the same name is overwritten, so only the latest copy is
                // kept.
                OutputStream out = new FileOutputStream(file.getPath() + ".bak");
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            }
            catch (IOException e)
            {
                // A failed copy is only logged; backUp still returns normally.
                Logger.log("FileBackup", "backup failed", e);
            }
        }
    }
}
