package com.evvelix.procalc.sheet.io;

import com.evvelix.procalc.sheet.grid.Column;
import java.io.Serializable;

/**
 * A column described by a label and a width.
 */
public class ColumnInfo implements Column, Serializable
{

    /**
     * The fields are package-visible, so code in this package can read or set them directly.
     */
    String label;
    /**
     * This is the width Column exposes. The edits in this package move it between columns by
     * setting it directly.
     */
    int size;

    /**
     * The constructor is package-private, so only code in this package creates instances.
     */
    ColumnInfo(final String label, final int size)
    {
        this.label = label;
        this.size = size;
    }

    @Override
    public int getWidth()
    {
        // getWidth returns the size that was passed to the constructor.
        return this.size;
    }

    @Override
    public String getTitle()
    {
        return this.label;
    }

}
