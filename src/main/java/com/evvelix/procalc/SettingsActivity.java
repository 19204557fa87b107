package com.evvelix.procalc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.evvelix.util.Logger;
import com.evvelix.util.PreferenceStore;
import com.visualisationsystems.procalc.R;

import java.util.Arrays;
import java.util.Locale;

public class SettingsActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	/**
	 * Rows are indexed by the "theme" preference value (0 Light, 1 Dark, 2 Colour) and columns by
	 * the colour role in the order background, text, comment, string, keyword; readColor relies on
	 * both orders.
	 */
	private static final int [][] THEME_COLORS = new int[][] {	// BKG, TXT, CMT, STR, KEY
		{ 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000 },	// Light
		{ 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF },	// Dark
		{ 0xFFFFFFFF, 0xFF000000, 0xFFFF00FF, 0xFF0000FF, 0xFFFF0000 }	// Colour
	};

	/**
	 * The handle to the preferences that we are concerned with.
	 */
	private SharedPreferences preferences;
	
	private final String logTag = getClass().getName();

	/**
	 * Resolves a colour role to ARGB, taking it from the theme table when a built-in theme is
	 * selected and from the named preference otherwise.
	 */
	private static int readColor (final Context context, final String prefName, final String defaultValueAsHexString) {

		int argb = 0;

		final SharedPreferences preferences = PreferenceStore.getPreferences(context);

		// first determine which theme to use
		int theme = -1;
		final String themeValue = preferences.getString("com.evvelix.procalc.theme", "2");
		// A non-numeric theme leaves theme at -1, so the custom colour branch is used just as for
		// an explicit custom theme.
		try { theme = Integer.parseInt(themeValue); } catch (NumberFormatException e) { e.printStackTrace(); }
		// Any theme outside 0..2, including -1, falls through to the user's custom colour
		// preferences.
		if ((theme >= 0) && (theme < THEME_COLORS.length)) {
			// use a selected theme
			if ("com.evvelix.procalc.backgroundColor".equalsIgnoreCase(prefName)) {
				argb = THEME_COLORS[theme][0];
			} else if ("com.evvelix.procalc.textColor".equalsIgnoreCase(prefName)) {
				argb = THEME_COLORS[theme][1];
			} else if ("com.evvelix.procalc.commentColor".equalsIgnoreCase(prefName)) {
				argb = THEME_COLORS[theme][2];
			} else if ("com.evvelix.procalc.stringColor".equalsIgnoreCase(prefName)) {
				argb = THEME_COLORS[theme][3];
			} else if ("com.evvelix.procalc.keywordColor".equalsIgnoreCase(prefName)) {
				argb = THEME_COLORS[theme][4];
			} else {
				// A preference name not in the table yields opaque red so an unknown role is
				// visible rather than silently transparent.
				argb = 0xFFFF0000; // RED
			}
		} else {
			// use custom colours for a custom theme (-1)
			// find the preference associated with the given name
			final String value = preferences.getString(prefName, defaultValueAsHexString);
			// check that we actually have a value to work with
			if (value != null) {
				// trim white space from the value
				final String hex = value.trim();
				// Parsing goes through long so values above 0x7FFFFFFF, e.g. "0xFF000000" =
				// 4278190080, fit, and the cast to int keeps the low 32 bits as ARGB (-16777216).
				// An unparseable value leaves argb at 0, fully transparent black.
				try {
					// check if we have a hex number
					if (hex.startsWith("0x") || hex.startsWith("0X")) {
						// attempt to parse the hex number
						argb = (int)Long.parseLong(hex.substring(2), 16);
					} else {
						// attempt to parse a decimal number
						argb = (int)Long.parseLong(hex);
					}
				} catch (NumberFormatException nfe) {
					// let the default argb value stand (0)
				}
			}
		}
		return argb;
	}
	
	/**
	 * Stores the locale as "{language}_{country}", the format getLocale splits on; commit writes
	 * synchronously.
	 */
	public static void saveLocale (final Context context, final String localeString) {
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final Editor editor = preferences.edit();
		editor.putString("com.evvelix.procalc.locale", localeString);
		editor.commit();
	}
	
	/**
	 * Recurses into categories so every leaf preference gets its summary set from its current
	 * value.
	 */
	private void initPreferenceSummaries (Preference preference) {
		if (preference instanceof PreferenceCategory) {
			PreferenceCategory category = (PreferenceCategory)preference;
			for (int i = 0; i < category.getPreferenceCount(); i++) {
				initPreferenceSummaries(category.getPreference(i));
			}
		} else {
			// set the initial summary of the preference
			setSummaryFromValue(preference);			
		}
	}
	
	void setPreferenceEnabled (String preferenceKey, boolean enabled) {
		PreferenceScreen screen = getPreferenceScreen();
		if (screen != null) {
			Preference preference = screen.findPreference(preferenceKey);
			if (preference != null) {
				preference.setEnabled(enabled);
			}
		}
	}
	
	/**
	 * @param context
	 * @return Get the value of the full screen check box.
	 */
	public static boolean isFullScreen (Context context) {
		SharedPreferences preferences = PreferenceStore.getPreferences(context);
		return preferences.getBoolean("fullScreen", false);
	}
	
	/**
	 * Update the value of a preference to show the current selection.
	 * @param preference The preference having a new selection to report.
	 */
	private void setSummaryFromValue(Preference preference) {
		// if it's a ListPreference then it has a selection
		if (preference instanceof ListPreference) {
			final ListPreference listPreference = (ListPreference)preference;
			preference.setSummary(listPreference.getEntry());
		}
		// if it's an EditTextPreference then display the text
		if (preference instanceof EditTextPreference) {
			final EditTextPreference editTextPreference = (EditTextPreference)preference;
			preference.setSummary(editTextPreference.getText());
		}
	}
	
	/**
	 * @param context
	 * @return Get the value of the flat screen check box.
	 */
	public static boolean isFlatScreen (final Context context) {
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		return preferences.getBoolean("flatScreen", false);
	}
	
	/**
	 * @param context
	 * @return Get the value of the vibrate check box.
	 */
	public static boolean isVibrateEnabled (final Context context) {
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		return preferences.getBoolean("vibrateEnabled", true);
	}
	
	/**
	 * @param context 
	 * @return Get the ARGB value of the background colour.
	 */
	public static int getBackgroundColor (final Context context) {
		return readColor(context, "com.evvelix.procalc.backgroundColor", "0xFFFFFFFF");
	}
	
	/**
	 * @param context 
	 * @return Get the ARGB value of the text colour.
	 */
	public static int getTextColor (final Context context) {
		return readColor(context, "com.evvelix.procalc.textColor", "0xFF000000");
	}

	/**
	 * @param context 
	 * @return Get the ARGB value of the comment colour.
	 */
	public static int getCommentColor (final Context context) {
		return readColor(context, "com.evvelix.procalc.commentColor", "0xFF000000");
	}

	/**
	 * @param context 
	 * @return Get the ARGB value of the keyword colour.
	 */
	public static int getKeywordColor (final Context context) {
		return readColor(context, "com.evvelix.procalc.keywordColor", "0xFF000000");
	}
	
	/**
	 * @param context 
	 * @return Get the ARGB value of the string constant colour.
	 */
	public static int getStringColor (final Context context) {
		return readColor(context, "com.evvelix.procalc.stringColor", "0xFF000000");
	}
	
	/**
	 * @param context
	 * @return The maximum number of rows.
	 */
	public static int getMaxRows (final Context context) {
		int rows = 100;
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final String value = preferences.getString("com.evvelix.procalc.maxRows", null);
		if (value != null) {
			final String maxRows = value.trim();
			try {
				// No range check is applied; zero or negative values from the preference are
				// returned as given, and only unparseable text falls back to 100.
				rows = Integer.parseInt(maxRows);
			} catch (NumberFormatException e) {
				rows = 100;
			}
		}
		return rows;
	}
	
	/**
	 * @param context
	 * @return The maximum number of columns.
	 */
	public static int getMaxColumns (final Context context) {
		int columns = 26;
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final String value = preferences.getString("com.evvelix.procalc.maxColumns", null);
		if (value != null) {
			final String maxColumns = value.trim();
			try {
				// Unparseable text falls back to 26; numeric values are returned unchecked.
				columns = Integer.parseInt(maxColumns);
			} catch (NumberFormatException e) {
				columns = 26;
			}
		}
		return columns;
	}
	
	/**
	 * @param context
	 * @return The default column width.
	 */
	public static int getDefaultColumnWidth (final Context context) {
		int colWidth = 100;
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final String value = preferences.getString("com.evvelix.procalc.defaultColumnWidth", null);
		if (value != null) {
			final String defaultColumnWidth = value.trim();
			try {
				colWidth = Integer.parseInt(defaultColumnWidth);
			} catch (NumberFormatException e) {
				colWidth = 100;
			}
		}
		return colWidth;
	}
	
	/**
	 * @param context
	 * @return The height of each row in the grid.
	 */
	public static int getDefaultRowHeight (final Context context) {
		int rowHeight = 32;
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final String value = preferences.getString("com.evvelix.procalc.defaultRowHeight", null);
		if (value != null) {
			final String defaultRowHeight = value.trim();
			try {
				rowHeight = Integer.parseInt(defaultRowHeight);
			} catch (NumberFormatException e) {
				rowHeight = 32;
			}
		}
		return rowHeight;
	}
	
	/**
	 * @param context
	 * @return The default font size.
	 */
	public static int getDefaultFontSize (final Context context) {
		int fontSize = 16;
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		final String value = preferences.getString("com.evvelix.procalc.defaultFontSize", null);
		if (value != null) {
			final String defaultFontSize = value.trim();
			try {
				fontSize = Integer.parseInt(defaultFontSize);
			} catch (NumberFormatException e) {
				fontSize = 16;
			}
		}
		return fontSize;
	}
	
	/**
	 * @param context
	 * @return The name of the locale that was selected
	 */
	public static String getLocaleSetting (final Context context) {
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		return preferences.getString("com.evvelix.procalc.locale", null);		
	}
	
	/**
	 * @param context An Activity context.
	 * @return The locale that has been set by the user.
	 */
	public static Locale getLocale (final Context context) {
		// pick the default as a starting value for the locale
		Locale locale = Locale.getDefault();
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		// attempt to read the locale that the user selected
		final String localeValue = preferences.getString("com.evvelix.procalc.locale", null);
		if (localeValue != null) {
			// given value is format: {language}_{country}
			final String[] split = localeValue.split("_", -1);
			// Only a value with exactly one underscore is used; "en" or "en_US_POSIX" keep the
			// system default locale.
			if ((split != null) && (split.length == 2)) {
				final String language = split[0];
				final String country = split[1];
				// attempt to create the locale
				locale = new Locale(language, country);
			}
		}
		return locale;
	}
	
	/**
	 * @param context Activity context to read settings from.
	 * @return Flag indicating whether toolbar hints are enabled.
	 */
	public static boolean isToolbarHints (final Context context) {
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		// read the toolbar hints flag
		return preferences.getBoolean("com.evvelix.procalc.toolbarHints", true);
	}
	
	/**
	 * @param context Activity context to read settings from.
	 * @return Flag indicating whether automatic backup of documents is enabled.
	 */
	public static boolean isAutoBackup (final Context context) {
		// obtain the preferences
		final SharedPreferences preferences = PreferenceStore.getPreferences(context);
		// read the automatic backup flag
		return preferences.getBoolean("com.evvelix.procalc.autoBackup", true);
	}

	public SettingsActivity () {
		super();
	}
	
	@Override
	protected void onCreate (final Bundle instance) {
		super.onCreate(instance);
		// read the preferences resource
		addPreferencesFromResource(R.xml.settings);
		// get an array of locales that are available
		final Locale [] locales = Locale.getAvailableLocales();
		// create a string array showing the names of locales that are available
		Arrays.sort(locales,new LocaleNameComparator(this));
		final String [] localeNames = new String[locales.length];
		final String [] localeValues = new String[locales.length];
		for (int index = 0; index < locales.length; index++) {
			localeNames[index] = locales[index].getDisplayName();
			// Values use the same "{language}_{country}" format that getLocale parses; a locale
			// with no country gives "xx_", which splits to the language and an empty country.
			localeValues[index] = String.format("%s_%s", locales[index].getLanguage(), locales[index].getCountry());
		}
		// add the names and locales as options in the list preference
		final ListPreference localePreference = (ListPreference)findPreference("com.evvelix.procalc.locale");
		localePreference.setEntries(localeNames);
		localePreference.setEntryValues(localeValues);
		// if the user does not yet have a locale setup, initialise with the default
		if (getLocaleSetting(this) == null) {
			final Locale locale = Locale.getDefault();
			saveLocale(this,String.format("%s_%s", locale.getLanguage(), locale.getCountry()));
		}
		// if this is the first run of settings then these will be blank and need defaults
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		// reset all preference summaries
		for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); index++) {
			// Summaries are set after defaults are applied so first-run values appear instead of
			// blanks.
			initPreferenceSummaries(getPreferenceScreen().getPreference(index));
		}
		// obtain the preferences
		preferences = PreferenceStore.getPreferences(this);
		boolean theme_enabled = false;
		if (preferences != null) {
			final String value = preferences.getString("com.evvelix.procalc.theme","2");
			// Colour editors are enabled only for the custom theme "-1"; built-in themes ignore
			// the custom colour values.
			theme_enabled = (value != null) && ("-1".equalsIgnoreCase(value));
		}
		setPreferenceEnabled("com.evvelix.procalc.backgroundColor", theme_enabled);
		setPreferenceEnabled("com.evvelix.procalc.textColor", theme_enabled);
		setPreferenceEnabled("com.evvelix.procalc.commentColor", theme_enabled);
		setPreferenceEnabled("com.evvelix.procalc.stringColor", theme_enabled);
		setPreferenceEnabled("com.evvelix.procalc.keywordColor", theme_enabled);
		// Notify me when the theme selection changes so that the theme colours can be used if updated in settings
		final ListPreference themePreference = (ListPreference)findPreference("com.evvelix.procalc.theme");
		themePreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Registration is paired with onResume so the listener is held only while the activity is
		// in the foreground.
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onRestart () {
		super.onRestart();
		Logger.log(logTag,"onRestart> called");
	}

	@Override
	protected void onResume() {
		super.onResume();
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged (SharedPreferences sharedPreferences,
			String prefName) {
		// find the preference that has changed
		Preference preference = findPreference(prefName);
		if (preference != null) {
			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference)preference;
				listPreference.setSummary(listPreference.getEntry());
			} else if (preference instanceof EditTextPreference) {
				preference.setSummary(((EditTextPreference)preference).getText());
			}
		}
	}

	@Override
	public void onStart () {
		super.onStart();
		Logger.log(logTag,"onStart> called");
	}

	@Override
	public void onStop () {
		super.onStop();
		Logger.log(logTag,"onStop> called");
	}

}
