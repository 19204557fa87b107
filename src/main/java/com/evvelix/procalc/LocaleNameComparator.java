package com.evvelix.procalc;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator for sorting locales alphabetically depending on the display name
 * of the locale in a case insensitive manner.
 *
 */
class LocaleNameComparator implements Comparator {

    final SettingsActivity owner;
    
    /**
     * Constructs a comparator bound to the settings activity.
     */ 
    LocaleNameComparator(SettingsActivity a) {
	super();
	owner = a;
    }

    /**
     * Compare two locales alphabetically based on how they are displayed to the
     * user.
     * @param l1 first locale to compare
     * @param l2 second locale to compare
     */
    public int compareDisplayNames(Locale l1, Locale l2) {
        // The comparison uses display names in the device's default locale, so the sort order
        // changes with the user's language. Both arguments must be non-null Locales.
        return l1.getDisplayName().compareToIgnoreCase(l2.getDisplayName());
    }

    /**
     * Compare two locales alphabetically based on how they are displayed to the
     * user.
     * @param o1 first locale to compare
     * @param o2 second locale to compare
     */
    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator takes any object, so a non-Locale argument throws ClassCastException.
        return compareDisplayNames((Locale) o1, (Locale) o2);
    }
}
