/*
 * The application object shared by the activities. It owns the calculator state, stores
 * per-soft-key file names and the installed version code in shared preferences, and forwards
 * sheet, colour and locale settings to SettingsActivity. onCreate records the instance and fills
 * the preferences that the soft key and version methods read. It also detects an upgrade by
 * comparing version codes, copies the bundled Examples and System asset folders into internal
 * storage, and configures the file manager, splash screen and help viewer through their static
 * settings classes. The sheet settings are static and built once, on first request.
 */
package com.evvelix.procalc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.evvelix.procalc.sheet.SheetModel;
import com.evvelix.procalc.sheet.io.Sheet;
import com.evvelix.util.Logger;
import com.evvelix.util.PreferenceStore;
import com.evvelix.filemanager.FileHelper;
import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.filemanager.FileManagerListener;
import com.evvelix.filemanager.FileManagerSettings;
import com.evvelix.helpviewer.HelpViewerActivity;
import com.evvelix.helpviewer.HelpViewerListener;
import com.evvelix.helpviewer.HelpViewerSettings;
import com.evvelix.splashscreen.SplashScreenListener;
import com.evvelix.splashscreen.SplashScreenSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * The application object that holds the calculator state and the settings
 * shared by the activities.
 */
public class ProCalcApplication extends Application implements CalculatorHost, SheetModel {
	/** used for logging and debugging */
	private final String logTag = getClass().getName();

	/**
	 * Handles all the information needed to configure the splash screen
	 */
	private SplashScreenListener splashListener;

	/** The application preferences */
	private transient SharedPreferences preferences;

	/** The calculator state */
	private Calculator interpreterState;

	/** determines which file is associated with the mode key */
	private int selectedSoftKey;

	/** Handles all the information needed to configure the help viewer */
	private HelpViewerListener helpListener;

	/** Handles all the information needed to configure the file manager */
	private FileManagerListener fileManagerListener;

	/**
	 * Static, so it is shared by all instances; getSheet builds it lazily and setSheet replaces
	 * it.
	 */
	private static Sheet sheetSettings;

	private transient Vibrator vibrator;

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static ProCalcApplication instance;

	/**
	 * The configuration callbacks are created here, before onCreate, and are registered with their
	 * settings classes only at the end of onCreate.
	 */
	public ProCalcApplication() {
		super();

		// Create the callback used to obtain splash screen information
		splashListener = new SplashConfig(this);
		helpListener = new HelpViewerConfig(this);
		fileManagerListener = new FileManagerConfig(this);
	}

	/**
	 * Reads the whole stream line by line and appends a newline after each line, so a last line
	 * without a terminator gains one. An empty stream or an IOException returns null instead of
	 * text.
	 */
	private String readStream(InputStream inputStream) {
		String retVal = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		try {
			StringBuffer stringBuffer = new StringBuffer();
			String line = null;

			while ((line = in.readLine()) != null) {
				stringBuffer.append(line + "\n");
			}

			if (stringBuffer.length() > 0) {
				retVal = stringBuffer.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Gives haptic feedback when vibration is enabled in the settings.
	 */
	@Override
	public void reset() {
		// Vibrates for 30 milliseconds; vibrator is null until onCreate obtains the service.
		if ((vibrator != null) && SettingsActivity.isVibrateEnabled(this)) {
			vibrator.vibrate(30);
		} 
	}

	public static ProCalcApplication getInstance() {
		return instance;
	}
		
	/**
	 * Selects the soft key whose associated file the editor loads and saves.
	 * 
	 * @param value
	 *            the selected soft key.
	 */
	@Override
	public void setSelectedSoftKey(int value) {
		this.selectedSoftKey = value;
	}

	/**
	 * Associates the soft key at the given index with the given file name.
	 * 
	 * @param index
	 *            the index of the soft key.
	 * @param path
	 *            the file to be associated with the soft key.
	 */
	@Override
	public void setSoftKeyFileName(int index, String path) {
		// Index 2 gives the key softKey-2-FileName, the same format getSoftKeyFileName reads.
		String key = String.format("softKey-%d-FileName", index);
		if (key != null) {
			Editor editor = preferences.edit();
			if (editor != null) {
				editor.putString(key, path);
				// commit writes synchronously, so the name is stored before this method returns.
				editor.commit();
			}
		}
	}

	@Override
	public void setSheet(Sheet sheet) {
		sheetSettings = sheet;
	}

	@Override
	public boolean createProgramFile(File file) {
		// Stays false when the file already exists, which is left untouched, and when opening the
		// file throws.
		boolean loaded = false;

		if (!file.exists()) {
			// The template is a minimal function that shows an alert about editing the program and
			// returns its argument unchanged.
			ProgramFile document = new ProgramFile("FUNCTION EMPTY(X AS DOUBLE) AS DOUBLE\n" + 
					"CALL ALERT(\"Empty Program\", \"Please press Shift Px to edit program\"," + 
					"\"OK\",\"\",\"\",true)\nEMPTY=X\nEND FUNCTION\n\n");
			if (document != null) {
				FileOutputStream outputStream;
				try {
					outputStream = new FileOutputStream(file);
					loaded = document.writeTo(outputStream);
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return loaded;
	}

	/**
	 * 
	 * @return the state of the interpreter.
	 */
	@Override
	public Calculator getState() {
		return this.interpreterState;
	}

	/**
	 * @param object
	 *            the object to be viewed.
	 * @return the activity class used to view help.
	 */
	@Override
	public Class getHelpActivity(Object object) {
		// The argument is ignored, and HelpViewerActivity is returned for any object.
		Class retVal = HelpViewerActivity.class;
		return retVal;
	}

	@Override
	public String getSoftKeyFileName(int index) {
		String retVal = null;
		String key = String.format("softKey-%d-FileName", index);
		if (key != null) {
			// Returns null when no file has been associated with the index.
			retVal = preferences.getString(key, null);
		}
		return retVal;
	}

	/**
	 * @return the index of the selected soft key.
	 */
	@Override
	public int getSelectedSoftKey() {
		return this.selectedSoftKey;
	}

	/**
	 * determines if network resources are available to be used. For example,
	 * if a web page needs to be downloaded.
	 * 
	 * @return true indicate network resources are available.
	 */
	@Override
	public boolean isNetworkAvailable() {
		boolean retVal;
		
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Only the presence of an active network is checked, not its connection state; a
			// missing ConnectivityManager also gives false.
			if (connectivity.getActiveNetworkInfo() != null) {
				retVal = true;
			} else {
				retVal = false;
			}
		} else {
			retVal = false;
		}

		return retVal;
	}

	@Override
	public boolean isActive() {
		// Reports active for every call.
		boolean retVal = true;
		return retVal;
	}

	@Override
	public Class getSettingsActivity(Object object) {
		Class retVal = SettingsActivity.class;
		return retVal;
	}

	/**
	 * handles the initialisation of the application.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();

		// The instance is published first, so getInstance works for code run later in this method.
		instance = this;
		
		Logger.setEnabled(false);

		interpreterState = new Calculator(this);

		// preferences must be set before the version check below and before any soft key lookups.
		preferences = PreferenceStore.getPreferences(this);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				
		// Copy the bundled example and system programs
		boolean upgraded = false;

		PackageManager packageManager = this.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
			int currentVersion = info.versionCode;
			Logger.log(logTag, "currentVersion=" + currentVersion);

			// A first install reads 0, so any positive version code counts as an upgrade. For
			// example, stored 5 and current 6 sets upgraded, while equal codes leave existing
			// copies alone.
			int lastVersion = preferences.getInt("versionCode", 0);
			if (currentVersion > lastVersion) {
				Editor preferencesEditor = preferences.edit();
				if (preferencesEditor != null) {
					preferencesEditor.putInt("versionCode", currentVersion);
					preferencesEditor.commit();
					// upgraded stays false if no editor is returned, and asset files are then only
					// copied where missing.
					upgraded = true;
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		File filesDir = null;
		if (filesDir == null) {
			filesDir = getFilesDir();
		}
	
		if (filesDir != null) {
			// With upgraded true, existing copies are deleted and rewritten from the assets;
			// otherwise only missing files are written.
			copyAssets("Examples", filesDir, upgraded);
			copyAssets("System", filesDir, upgraded);
		}

		// The file manager receives the listener built in the constructor and the set of actions
		// it offers. No settings, editor or about activity is registered for it.
		FileManagerSettings.setListener(fileManagerListener);
		FileManagerSettings.setDebug(false);

		FileManagerSettings.setShareEnabled(true);
		FileManagerSettings.setRateEnabled(true);
		FileManagerSettings.setCreateFileEnabled(true);
		FileManagerSettings.setCreateFolderEnabled(true);
		FileManagerSettings.setDeleteEnabled(true);
		FileManagerSettings.setRenameEnabled(true);

		FileManagerSettings.setSettingsActivity(null);
		FileManagerSettings.setEditorActivity(null);
		FileManagerSettings.setAboutActivity(null);
		FileManagerSettings.setHelpActivity(HelpViewerActivity.class);
		
		if (("GooglePlay" != null) && ("GooglePlay".equalsIgnoreCase("GooglePlay"))) {   
			String identifier = "market://details?id=" + getPackageName(); 
			FileManagerSettings.setStoreUrl(identifier);
		} else {
			FileManagerSettings.setStoreUrl((String)null);
		}

		FileManagerSettings.setShareText("Help Develop ProCalc, Please Share...");
		FileManagerSettings.setAppTitle("ProCalc - The Advanced Programmable Calculator for Android");
		FileManagerSettings.setWebsiteUrl("http://www.procalc.example/android-apps/procalc-for-android/");

		AppStrings.setShareText("Help Develop ProCalc, Please Share...");
		AppStrings.setAppTitle("ProCalc - The Advanced Programmable Calculator for Android");
		AppStrings.setStoreUrl("http://www.procalc.example/android-apps/procalc-for-android/");

		SplashScreenSettings.setListener(splashListener);

		HelpViewerSettings.setListener(helpListener);
	}
	
	/**
	 * Mirrors an asset folder into destinationDir under the same relative path, so asset
	 * Examples/x becomes filesDir/Examples/x. Each entry is first read through
	 * ProgramFile.readStream and then as plain text wrapped in a new ProgramFile. An entry that
	 * throws when opened is treated as a subfolder and copied by a recursive call.
	 */
	private void copyAssets(String path, File destinationDir, boolean copyExisting) {
		AssetManager assetManager = this.getAssets();

		String newPath = destinationDir.getAbsolutePath() + File.separatorChar + path;
		File newDirectory = new File(newPath);
		if (!newDirectory.exists()) {
			// mkdir creates one level only. This works for nested folders because a recursive call
			// happens only after its parent folder was created at the start of the enclosing call.
			newDirectory.mkdir();
		}

		try {
			String[] fileNames = assetManager.list(path);
			if ((fileNames != null) && (fileNames.length > 0)) {
				for (int n=0; n<fileNames.length; n++) {
					String fileName = path + File.separatorChar + fileNames[n];

					ProgramFile file = null;
					if (file == null) {
						try {
							InputStream inputStream = assetManager.open(fileName);
							file = ProgramFile.readStream(inputStream);
							inputStream.close();
						} catch (Exception e) {
							// an entry that cannot be opened is a directory
							copyAssets(fileName, destinationDir, copyExisting);
						} finally {
						}
					}
					if (file == null) {
						try {
							InputStream inputStream = assetManager.open(fileName);
							String sourceText = readStream(inputStream);
							if (sourceText != null) {
								file = new ProgramFile(sourceText);
							}
							inputStream.close();
						} catch (Exception e) {
							copyAssets(fileName, destinationDir, copyExisting);
						} finally {
						}
					}
					
					if (file != null) {
						// With copyExisting set, an existing copy is deleted first so the save
						// below writes a fresh one.
						if (copyExisting) {
							File destinationFile = new File(newPath + File.separator + fileNames[n]);
							if (destinationFile.exists()) {
								FileHelper.delete(destinationFile, true);
							}
						}

						File destinationFile = new File(newPath + File.separator + fileNames[n]);
						// Existing destination files are never overwritten by this check.
						if (!destinationFile.exists()) {
							file.saveFile(destinationFile);
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.log("tag", "I/O Exception", e);
		}
	}

	@Override
	public int getDefaultColumnWidth() {
		return SettingsActivity.getDefaultColumnWidth(this);
	}

	@Override
	public int getDefaultRowHeight() {
		return SettingsActivity.getDefaultRowHeight(this);
	}

	@Override
	public int getDefaultFontSize() {
		return SettingsActivity.getDefaultFontSize(this);
	}

	@Override
	public int getMaxRows() {
		return SettingsActivity.getMaxRows(this);
	}

	@Override
	public int getMaxColumns() {
		return SettingsActivity.getMaxColumns(this);
	}

	@Override
	public boolean isAutoBackup() {
		return SettingsActivity.isAutoBackup(this);
	}

	@Override
	public Sheet getSheet() {
		// Built only on first use from the settings of that moment. Later setting changes do not
		// affect it until setSheet replaces it.
		if (sheetSettings == null) {
			int maxColumns = getDefaultColumnWidth();
			int maxRows = getMaxRows();
			float maximumCount = getMaxColumns();
			int defaultWidth = getDefaultRowHeight();
			int defaultHeight = getDefaultFontSize();
			Locale locale = getLocale();
			// rows, columns, column width, row height (the local names do not match the settings)
			sheetSettings = new Sheet(
					maxRows, (int) maximumCount, maxColumns, defaultWidth,
					locale);
		}
		return sheetSettings;
	}
	
	@Override
	public Locale getLocale() {
		return SettingsActivity.getLocale(this);
	}

	@Override
	public String getLocaleSetting() {
		return SettingsActivity.getLocaleSetting(this);
	}
	
	@Override
	public int getBackgroundColor() {
		return SettingsActivity.getBackgroundColor(this);
	}

	@Override
	public int getTextColor() {
		return SettingsActivity.getTextColor(this);
	}

	@Override
	public int getCommentColor() {
		return SettingsActivity.getCommentColor(this);
	}

	@Override
	public int getKeywordColor() {
		return SettingsActivity.getKeywordColor(this);
	}

	@Override
	public int getStringColor() {
		return SettingsActivity.getStringColor(this);
	}

	@Override
	public Class getFileManagerActivity() {
		return FileManagerActivity.class;
	}
	
	@Override
	public String getName2() {
		// Returns the store details URI built from this package name, the same form given to the
		// file manager as its store URL.
		String retVal = null;
		
	      if ("GooglePlay".equalsIgnoreCase("GooglePlay")) {
	           retVal = "market://details?id=" + getPackageName();  
	      }

	      return retVal;
	}

}
