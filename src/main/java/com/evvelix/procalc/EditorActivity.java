/*
 * Hosts the program editor fragment and ties it to a program file on disk. The file comes from the
 * launching intent's data path or, without one, from the file name the application stores for the
 * selected soft key. onResume applies the configured colours and then loads the document, and
 * onPause saves it. The action bar menu forwards each command to the fragment and rebuilds the
 * menu where error navigation may change. The fragment is created in onCreate only when the layout
 * contains the linear layout view, and later lifecycle methods use it directly.
 */
package com.evvelix.procalc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evvelix.util.Logger;
import com.visualisationsystems.procalc.R;

import java.io.File;

public class EditorActivity extends Activity {
	private final String logTag = getClass().getName();

	/** The action bar of this activity */
	private ActionBar actionBar;
	
	/**
	 * Set from the intent data in onCreate and null without it; loading and saving use filePath.
	 */
	private File file;
	
	/** Used to place the editor fragment in the container view */
	private FragmentManager fragmentManager;
	
	private String filePath;
	
	/**
	 * The application cast to CalculatorHost; it stays null when the application is of another
	 * type.
	 */
	private CalculatorHost app;
	
	/**
	 * Created in onCreate only when the layout has the linear layout view.
	 */
	private ProgramEditor editorFragment;
	
	/**
	 * The loaded program; null when no path resolved or loading returned null, which makes
	 * saveDocument do nothing.
	 */
	private ProgramFile document;

	
	/**
	 * Clears the previous document first, so a load that finds nothing leaves document null rather
	 * than stale. A loaded document passes its program text to the fragment, and one without a key
	 * name opens the dialog for setting it.
	 */
	public void loadDocument() {
		document = null;
		
		if (filePath != null) {
			document = ProgramFile.loadPath(filePath);
		} else {
			// getSelectedSoftKey returns the selected soft key index, which getSoftKeyFileName maps to
			// its stored file name.
			int slot = app.getSelectedSoftKey();
			String fileName = app.getSoftKeyFileName(slot);
			if (fileName != null) {
				document = ProgramFile.loadPath(fileName);
			}
		}

		if (document != null) {
			editorFragment.setText(document.getProgramText());
			if (document.getKeyName() == null) {
				editorFragment.showSetKeyNameDialog();
			}
		}
	}
	
	/**
	 * Saves only when the editor reports changes, to the same path loadDocument used. With no
	 * document loaded nothing is saved, and the text stays in the editor.
	 */
	public void saveDocument() {
		if (editorFragment.isModified() && document != null) {
			String sourceText = editorFragment.getText();
			if (sourceText != null) {
				document.setProgramText(sourceText);
				if (filePath != null) {
					document.savePath(filePath);
				}else {
					// The soft key is read again at save time, so if the selection changed since
					// loading, the text goes to the file of the newly selected key.
					int slot = app.getSelectedSoftKey();
					String fileName = app.getSoftKeyFileName(slot);
					if (fileName != null) {
						document.savePath(fileName);
					}
				}
			}
		}
	}	
		
	ProgramFile getDocument() {
		return document;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Application application = getApplication();
	    // instanceof is false for null, so app is assigned only when the application implements
	    // CalculatorHost.
	    if ((application != null) && (application instanceof CalculatorHost)) {
	    	app = (CalculatorHost) application;
	    }
	    
	    Intent intent = getIntent();
	    if (intent != null) {
	    	Uri data = intent.getData();
	    	if (data != null) {
		    	// Uri.getPath returns the decoded path part of the URI, which for a file URI is
		    	// the local file path used for both loading and saving.
		    	filePath = data.getPath();
		    	file = new File(filePath);
	    	} else {
	    		filePath = null;
	    		file = null;
	    	}
	    } else {
	    	filePath = null;
	    	file = null;
	    }
	    
	    // Locate the action bar
		actionBar = getActionBar();

		// Obtain the fragment manager used to change fragments on the fly
	    fragmentManager = getFragmentManager();
	    
	    actionBar.setDisplayUseLogoEnabled(true);
	    actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    
		// The content view must be set before findViewById can find the linear layout.
		setContentView(R.layout.editor_activity);

	    LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
	    if (linearLayout != null) {
	        // Use standard navigation without tabs
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

			// Replace the container view with the editor fragment
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			editorFragment = new ProgramEditor();
			// commit only queues the replacement; the pending transactions are executed right
			// after so that onResume can use the fragment.
			fragmentTransaction.replace(R.id.container, editorFragment).commit();
			
			// Ensure that the fragment is available immediately
			fragmentManager.executePendingTransactions();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);

		// Include all the options for the editor
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.editor_menu, menu);

	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	        
		// true marks the item as handled. Compile, undo and redo return false, which lets normal
		// menu processing continue.
		boolean retVal = true;

	    int itemId = item.getItemId();
		
		// android.R.id.home is the action bar's up button enabled in onCreate; here it just
		// finishes the activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (itemId == R.id.compile) {
			editorFragment.compile();
			// invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the next and previous
			// error items follow the fragment's new error state.
			invalidateOptionsMenu();
			retVal = false;
		} else if (itemId == R.id.undo) {
			editorFragment.undo();
			retVal = false;
		} else if (itemId == R.id.redo) {
			editorFragment.redo();
			retVal = false;
		} else if (itemId == R.id.zoomIn) {
			editorFragment.zoomIn();	        	
		} else if (itemId == R.id.zoomOut) {
			editorFragment.zoomOut();	        	
		} else if (itemId == R.id.gotoLine) {
			editorFragment.gotoLine();	        	
		} else if (itemId == R.id.setKeyName) {
			editorFragment.showSetKeyNameDialog();
		} else if (itemId == R.id.nextError) {
			editorFragment.nextError();	
			invalidateOptionsMenu();
		} else if (itemId == R.id.prevError) {
			editorFragment.prevError();
			invalidateOptionsMenu();
		} else if (itemId == R.id.settings) {
			editorFragment.showSettings();	        	
			invalidateOptionsMenu();
		} else if (itemId == R.id.help) {
			editorFragment.showHelp();	        	
			invalidateOptionsMenu();
        } else {
			retVal = super.onOptionsItemSelected(item);
        }
	        
        return retVal;
	}	
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.log(logTag, "onPause");
		// Runs every time the activity leaves the foreground, but only writes when the editor
		// reports modifications.
		saveDocument();
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		menu.findItem(R.id.compile);
		
		menu.findItem(R.id.undo);
		menu.findItem(R.id.redo);
		menu.findItem(R.id.zoomIn);
		menu.findItem(R.id.zoomOut);
		menu.findItem(R.id.gotoLine);
		menu.findItem(R.id.setKeyName);
		MenuItem actionNextError = menu.findItem(R.id.nextError);
		if (actionNextError != null) {
			// The item is shown and enabled only while the fragment reports another error in that
			// direction; the Boolean is unboxed for both setters.
			Boolean nextErrorEnabled = editorFragment.hasNextError();
			actionNextError.setEnabled(nextErrorEnabled);
			actionNextError.setVisible(nextErrorEnabled);
		}
		MenuItem actionPrevError = menu.findItem(R.id.prevError);
		if (actionPrevError != null) {
			Boolean prevErrorEnabled = editorFragment.hasPrevError();
			actionPrevError.setEnabled(prevErrorEnabled);
			actionPrevError.setVisible(prevErrorEnabled);
		}
		menu.findItem(R.id.settings);
		menu.findItem(R.id.help);

		return true;
	}	
	
	@Override
	public void onRestart() {
		super.onRestart();
		Logger.log(logTag, "onRestart> called");
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore the previously serialized navigation position.
	    if (savedInstanceState.containsKey("selected_navigation_item")) {
	    	if (savedInstanceState.getInt("selected_navigation_item") >= 0) {
	    		actionBar.setSelectedNavigationItem(savedInstanceState.getInt("selected_navigation_item"));
	    	}
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.log(logTag, "onResume");
		// Colours are applied before loadDocument, so the text appears with the current settings.
		// Both steps run on every resume, so the file is reloaded from disk on each return to the
		// activity.
		editorFragment.setBackgroundColor(app.getBackgroundColor());
		editorFragment.setTextColor(app.getTextColor());
		editorFragment.setCommentColor(app.getCommentColor());
		editorFragment.setStringColor(app.getStringColor());
		editorFragment.setKeywordColor(app.getKeywordColor());
		loadDocument();
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Serialize the current navigation position.
        outState.putInt("selected_navigation_item", actionBar.getSelectedNavigationIndex());
    }	
	
	@Override
	public void onStart() {
		super.onStart();
		Logger.log(logTag, "onStart> called");
	}	

	@Override
	public void onStop() {
		super.onStop();
		Logger.log(logTag, "onStop> called");
	}	
}
