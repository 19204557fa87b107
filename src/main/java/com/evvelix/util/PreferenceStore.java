package com.evvelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The one preference file of the application: the default shared preferences, which the settings screen writes.
 */
public final class PreferenceStore
{
    public static SharedPreferences getPreferences(Context context) {
        // Every caller gets the same default file, the one the settings screen writes.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
