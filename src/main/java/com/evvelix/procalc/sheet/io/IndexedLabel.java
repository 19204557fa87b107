package com.evvelix.procalc.sheet.io;

import com.evvelix.procalc.sheet.grid.Column;
import java.io.Serializable;

/**
 * A column described by a label and an index.
 */
public class IndexedLabel implements Column, Serializable
{

    /**
     * The fields are package-visible, so code in this package can read or set them directly.
     */
    String label;
    int index;

    IndexedLabel(final String label, final int index)
    {
        this.label = label;
        this.index = index;
    }

    @Override
    public int getWidth()
    {
        // getWidth returns the index that was passed to the constructor.
        return this.index;
    }

    @Override
    public String getTitle()
    {
        return this.label;
    }

}
