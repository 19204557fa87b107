/*
 * Handles taps in the file browser list: tapping a directory re-lists the browser in place, and
 * tapping a file copies its name into the path field.
 */
package com.evvelix.procalc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evvelix.filemanager.FileEntryAdapter;

import java.io.File;

class FileBrowserItemListener implements AdapterView.OnItemClickListener
{
   final ProCalcActivity activity;
   final ListView listView;
   final EditText pathField;

   FileBrowserItemListener(ProCalcActivity activity, ListView aListView, EditText aPathField)
   {
      this.activity = activity;
      listView = aListView;
      pathField = aPathField;
   }

   @SuppressWarnings("rawtypes")
   @Override
   public void onItemClick(AdapterView where, View view, int position, long id)
   {
      // The position is used directly as an index into activity.fileEntries, so that array must
      // stay in the same order as the adapter shown in the list.
      File file = activity.fileEntries[position].getFile();
      if (file.isDirectory())
      {
         // Both activity fields are replaced before the adapter is set, so the next tap indexes
         // the new listing and not the old one.
         activity.fileEntries = activity.listFileEntries(file);
         activity.fileAdapter = new FileEntryAdapter(activity, activity.fileEntries);
         listView.setAdapter(activity.fileAdapter);
      }
      else
      {
         // Only the bare file name is written, not the full path.
         pathField.setText(file.getName());
      }
   }
}
