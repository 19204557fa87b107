package com.evvelix.helpviewer;

/**
 * Holds the listener that the application registers for the help viewer.
 */
public final class HelpViewerSettings
{
    /**
     * Stays null until setListener is called; HelpViewerActivity reads it on every create.
     */
    private static HelpViewerListener listener;

    public static void setListener(HelpViewerListener listener)
    {
        HelpViewerSettings.listener = listener;
    }

    public static HelpViewerListener getListener()
    {
        return listener;
    }
}
