/*
 * Orders locales by their display names, ignoring case, for sorting a locale list; the panel field
 * is not read.
 */
package com.evvelix.procalc.sheet;

import java.util.Comparator;
import java.util.Locale;

class LocaleNameComparator implements Comparator<Locale> 
{
    final FormatCellsDialog panel;
    
    // Constructor
    LocaleNameComparator(FormatCellsDialog panel)
    {
        this.panel = panel;
    }
    
    public int compareDisplayNames(Locale locale1, Locale locale2)
    {
        // getDisplayName() uses the default locale, so the sort order can change with the device
        // language.
        return locale1.getDisplayName().compareToIgnoreCase(locale2.getDisplayName());
    }
    
    @Override
    public int compare(Locale locale1, Locale locale2) 
    {
        return compareDisplayNames(locale1, locale2);
    }
    
    // Note: equals() not overridden
}
