/*
 * Handles settings changes: for a ListPreference receiving a String it sets the summary to the
 * chosen entry's label and accepts the change, while any other change is refused. Afterwards five
 * colour preferences are enabled exactly when the new value is "-1" and disabled otherwise.
 */
package com.evvelix.procalc;

import android.preference.ListPreference;
import android.preference.Preference;

class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener
{
	// final variables
	final SettingsActivity activity;

	// constructor
	SettingsPreferenceListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		boolean status=true;
		boolean settheme = false;

		if ((preference instanceof ListPreference) && (newValue instanceof String))
		{
			ListPreference listPreference = (ListPreference) preference;
			String value = (String) newValue;
			int index;

			if (value.equals("-1"))
			{
				settheme = true;
			}

			// set the selection dialog summary on change
			index = listPreference.findIndexOfValue(value);

				if (index != -1)
				{
					CharSequence[] entries = listPreference.getEntries();

					if (entries!=null && index<entries.length)
					{
						listPreference.setSummary(entries[index]);
					}
				}
		}
		else
		{
			// Returning false makes Android discard the new value instead of saving it.
			status=false;
		}

		// the colour entries are only enabled when the value "-1" is selected
		activity.setPreferenceEnabled("com.evvelix.procalc.backgroundColor", settheme);
		activity.setPreferenceEnabled("com.evvelix.procalc.textColor", settheme);
		activity.setPreferenceEnabled("com.evvelix.procalc.commentColor", settheme);
		activity.setPreferenceEnabled("com.evvelix.procalc.stringColor", settheme);
		activity.setPreferenceEnabled("com.evvelix.procalc.keywordColor", settheme);

		// return
		return status;
	}
}
