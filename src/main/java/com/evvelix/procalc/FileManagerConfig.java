/*
 * Supplies the file manager library with this calculator's file rules: which files count as
 * programs, how a new program file is seeded, which icon a file gets, which roots to browse and
 * which editor class to use. createNewFile, isSupportedFile and getIconResource all go through
 * ProgramFile, where a successful load decides support and icon and writeTo seeds a new file. The
 * application object is kept to reach its files directory and its localized root labels.
 */
package com.evvelix.procalc;

import android.os.Environment;

import com.evvelix.filemanager.FileEntry;
import com.evvelix.filemanager.FileManagerListener;
import com.visualisationsystems.procalc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

class FileManagerConfig implements FileManagerListener
{
   final ProCalcApplication application;

   FileManagerConfig(ProCalcApplication application)
   {
      this.application = application;
   }

   @Override
   public boolean createNewFile(File file)
   {
      // Stays false when the file already exists, so an existing file is not overwritten;
      // otherwise it takes the result of writeTo.
      boolean loaded = false;
      if (!file.exists()) {
         // Placeholder program written into a new file
         String emptyProgram = "FUNCTION EMPTY(X AS DOUBLE) AS DOUBLE\nCALL ALERT(\"Empty Program\", \"Please press Shift Px to edit program\",\"OK\",\"\",\"\",true)\nEMPTY=X\nEND FUNCTION\n\n";
         // The seed defines EMPTY(X), which shows an alert telling the user how to edit the
         // program and then returns X unchanged.
         ProgramFile programFile = new ProgramFile(emptyProgram);
         if (programFile != null) {
            try {
               FileOutputStream fileOutputStream = new FileOutputStream(file);
               loaded = programFile.writeTo(fileOutputStream);
               fileOutputStream.close();
            }
            catch (IOException e) {
               // If opening the stream throws, loaded stays false; if close throws after a
               // successful write, true is still returned.
               e.printStackTrace();
            }
         }
      }
      return loaded;
   }

   @Override
   public boolean isSupportedFile(File file)
   {
      // A file is supported only if ProgramFile.loadFile returns a program for it, so each check
      // performs a load.
      return ProgramFile.loadFile(file) != null;
   }

   @Override
   public boolean rememberSavePath(Object o) {
      // The library is told to remember the last save location but not the last open location.
      return true;
   }

   @Override
   public boolean rememberOpenPath(Object o) {
      return false;
   }

   @Override
   public int getIconResource(File file)
   {
      // 0 means no icon; it is returned when the file does not load as a program or when loading
      // throws anything, including errors.
      int icon = 0;
      try {
         ProgramFile programFile = ProgramFile.loadFile(file);
         if (programFile != null) {
            icon = R.drawable.icon;
         }
      }
      catch (Throwable t)
      {
         icon = 0;
      }
      return icon;
   }

   @Override
   public FileEntry[] getRootDirectories()
   {
      // Roots are added in this order: the app's files directory, the filesystem root, external
      // storage, then the two download folders, and each is added only if it is non-null.
      Vector<FileEntry> rootDirectories = new Vector<FileEntry>();

      File sourceDirectory = Environment.getExternalStorageDirectory();

      File systemDir = new File(File.separator);
      File externalDirectory = new File(Environment.DIRECTORY_DOWNLOADS);

      File externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

      File home = null;
      File internalHome = null;
      File externalHome = null;
      if (home == null)
         home = application.getFilesDir();
      else
         home = null;

      if (home != null)
         rootDirectories.add(new FileEntry(application.getString(R.string.home_directory), home));
      if (internalHome != null)
         rootDirectories.add(new FileEntry(application.getString(R.string.phone_home_directory), null));
      if (externalHome != null)
         rootDirectories.add(new FileEntry(application.getString(R.string.external_home_directory), null));
      if (systemDir != null)
         rootDirectories.add(new FileEntry(application.getString(R.string.root_directory), systemDir));
      if (sourceDirectory != null)
         rootDirectories.add(new FileEntry(application.getString(R.string.memory_card), sourceDirectory));

      // Unlike the earlier entries, the two download labels are fixed English text and do not come
      // from string resources.
      if (externalDirectory != null)
         rootDirectories.add(new FileEntry("Internal Downloads", externalDirectory));
      if (externalPublicDir != null)
         rootDirectories.add(new FileEntry("External Downloads", externalPublicDir));

      return rootDirectories.toArray(new FileEntry[0]);
   }

   @Override
   public Class getEditorClass() {
      // The library receives EditorActivity as the editor class.
      return EditorActivity.class;
   }
}
