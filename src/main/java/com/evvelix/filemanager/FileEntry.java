package com.evvelix.filemanager;

import java.io.File;

/**
 * A file in a list, with the label and icon it is shown with and whether it is selected.
 */
public class FileEntry
{
    private final String label;
    private final File file;
    private final int icon;
    /**
     * Starts unselected; a long press in the list toggles it.
     */
    private boolean selected;

    public FileEntry(String label, File file)
    {
        this.label = label;
        this.file = file;
        // An entry given its own label has no icon.
        this.icon = 0;
    }

    /**
     * An entry labelled with the file's name; an icon of 0 means none.
     */
    public FileEntry(File file, int icon)
    {
        this.label = file.getName();
        this.file = file;
        this.icon = icon;
    }

    public File getFile()
    {
        return file;
    }

    public String getLabel()
    {
        return label;
    }

    public int getIcon()
    {
        return icon;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public String toString()
    {
        // ArrayAdapter shows this text, so the label is what the list displays.
        return label;
    }
}
