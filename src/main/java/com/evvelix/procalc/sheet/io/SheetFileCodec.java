/*
 * Interface for recognising sheet files, loading one into a Sheet and saving a Sheet, each
 * reporting a boolean.
 */
package com.evvelix.procalc.sheet.io;

import java.io.File;

public interface SheetFileCodec {
  boolean isSheetFile(File source);

  boolean loadSheet(File sourceFile, Sheet sheet);

  boolean saveSheet(File targetFile, Sheet sheet);
}
