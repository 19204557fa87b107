package com.evvelix.filemanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows file entries in a list, in the order of the array: each with its icon and label, and
 * highlighted when selected.
 */
public class FileEntryAdapter extends ArrayAdapter<FileEntry>
{
    public FileEntryAdapter(Context context, FileEntry[] entries)
    {
        super(context, android.R.layout.simple_list_item_1, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The base layout is a single TextView, so the cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        FileEntry entry = getItem(position);
        // An icon of 0 sets no drawable, so the entry shows its text only.
        view.setCompoundDrawablesWithIntrinsicBounds(entry.getIcon(), 0, 0, 0);
        view.setCompoundDrawablePadding(10);
        // Translucent highlight for selected entries; 0 clears it on a recycled view that was
        // highlighted before.
        view.setBackgroundColor(entry.isSelected() ? 0x6033b5e5 : 0);
        return view;
    }
}
