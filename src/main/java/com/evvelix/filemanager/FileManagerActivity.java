/*
 * Builds the file manager screen in code: a horizontally scrolling row of place buttons above a
 * list that fills the remaining height. onCreate takes the roots from the listener, starts in the
 * first root or the app's files directory, and creates the FileManager before the place buttons,
 * since each button uses it as its click listener. The options menu holds only the entries the
 * settings enable, and each entry's id is its title string id, which onOptionsItemSelected matches
 * to open one of the manager's dialogs or start another activity.
 */
package com.evvelix.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.visualisationsystems.procalc.R;

import java.io.File;

/**
 * The file manager: the places to go to above the list of the current directory, and a menu of
 * the actions the settings enable.
 */
public class FileManagerActivity extends Activity
{
    FileManager fileManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FileEntry[] roots = FileManagerSettings.getListener().getRootDirectories();

        LinearLayout places = new LinearLayout(this);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.addView(places);
        ListView listView = new ListView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(scrollView);
        // Height 0 with weight 1 lets the list take all the space left under the place row.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        // With no roots, the app's files directory is the start.
        File start = (roots.length > 0) ? roots[0].getFile() : getFilesDir();
        // Must come before addPlace, which registers fileManager on each button; a null field
        // there would leave the buttons without a listener.
        fileManager = new FileManager(this, listView, start);
        // A null tag marks the parent-folder button for FileManager.onClick.
        addPlace(places, getString(R.string.parent_folder), null);
        for (FileEntry root : roots)
        {
            addPlace(places, root.getLabel(), root.getFile());
        }
        // Lists the start directory; a start that is not a directory falls back to its nearest
        // existing parent.
        fileManager.refresh();
    }

    private void addPlace(LinearLayout places, String label, File directory)
    {
        Button button = new Button(this);
        button.setText(label);
        button.setTag(directory);
        button.setOnClickListener(fileManager);
        places.addView(button);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Each item's id is the id of its title.
        addItem(menu, FileManagerSettings.isCreateFileEnabled(), R.string.new_file);
        addItem(menu, FileManagerSettings.isCreateFolderEnabled(), R.string.new_folder);
        addItem(menu, FileManagerSettings.isDeleteEnabled(), R.string.delete);
        // Folder deletion shares the delete setting.
        addItem(menu, FileManagerSettings.isDeleteEnabled(), R.string.delete_folder);
        addItem(menu, FileManagerSettings.isShareEnabled(), R.string.share);
        // Rating also needs a store URL, because it is parsed into the view intent.
        addItem(menu, FileManagerSettings.isRateEnabled() && (FileManagerSettings.getStoreUrl() != null), R.string.rate_app);
        // Help appears only when a help activity is set.
        addItem(menu, FileManagerSettings.getHelpActivity() != null, R.string.help);
        return true;
    }

    private void addItem(Menu menu, boolean enabled, int title)
    {
        if (enabled)
        {
            // Group and order are NONE, so items appear in the order added.
            menu.add(Menu.NONE, title, Menu.NONE, title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.string.new_file)
        {
            fileManager.showNewFileDialog();
        }
        else if (itemId == R.string.new_folder)
        {
            fileManager.showNewFolderDialog();
        }
        else if (itemId == R.string.delete)
        {
            fileManager.showDeleteDialog();
        }
        else if (itemId == R.string.delete_folder)
        {
            fileManager.showDeleteFolderDialog();
        }
        else if (itemId == R.string.share)
        {
            // Shares the website URL as plain text with the app title as subject, through a
            // chooser titled with the share text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, FileManagerSettings.getAppTitle());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, FileManagerSettings.getWebsiteUrl());
            startActivity(Intent.createChooser(sharingIntent, FileManagerSettings.getShareText()));
        }
        else if (itemId == R.string.rate_app)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FileManagerSettings.getStoreUrl())));
        }
        else if (itemId == R.string.help)
        {
            startActivity(new Intent(this, FileManagerSettings.getHelpActivity()));
        }
        else
        {
            // Ids not added here go to the default handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
