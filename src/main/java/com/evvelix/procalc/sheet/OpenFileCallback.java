package com.evvelix.procalc.sheet;

import com.evvelix.procalc.FileChooserCallback;
import com.evvelix.procalc.sheet.io.SheetFileCodec;

import java.io.File;
import java.util.Iterator;

/**
 * The fileChosen override opens the chosen file.
 */
class OpenFileCallback extends FileChooserCallback
{
    // **********************************************************************
    // Class implements the callback to open a chosen file with the first
    // file codec that recognises it.
    // **********************************************************************

    final SheetActivity activity;

    // Constructor
    OpenFileCallback(SheetActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void fileChosen(File source)
    {
        // Find the codec that recognises the chosen file
        Iterator<SheetFileCodec> fileIter = activity.fileFormats.iterator();
        // Codecs are tried in list order, so an earlier codec wins when several accept the file.
        while(fileIter.hasNext())
        {
            SheetFileCodec fileCodec = fileIter.next();
            if( fileCodec.isSheetFile(source) )
            {
                // If no codec recognises the file, nothing opens and currentFile keeps its old
                // value.
                activity.loadSheetFile(source, fileCodec);

                // Record the new file handle
                activity.currentFile = source;

                // Done
                break;
            }
        }
    }
}
