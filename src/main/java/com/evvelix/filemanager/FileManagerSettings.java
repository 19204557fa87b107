/*
 * Static fields hold one configuration for the whole process, which must be set before the file
 * manager opens and is read by FileManager and FileManagerActivity. The listener has no default
 * and stays null until setListener; the flags default to false and the classes and strings to
 * null, so every optional menu entry stays hidden until configured.
 */
package com.evvelix.filemanager;

/**
 * Holds the application's configuration of the file manager: its listener, the menu entries it
 * enables and the texts of the share and rate entries.
 */
public final class FileManagerSettings
{
    private static FileManagerListener listener;
    private static boolean debug;
    private static boolean shareEnabled;
    private static boolean rateEnabled;
    private static boolean createFileEnabled;
    private static boolean createFolderEnabled;
    private static boolean deleteEnabled;
    private static boolean renameEnabled;
    private static Class settingsActivity;
    private static Class editorActivity;
    private static Class aboutActivity;
    private static Class helpActivity;
    private static String storeUrl;
    private static String shareText;
    private static String appTitle;
    private static String websiteUrl;

    /**
     * Must be called before the activity starts, since FileManager and FileManagerActivity call
     * into the listener without a null check.
     */
    public static void setListener(FileManagerListener listener)
    {
        FileManagerSettings.listener = listener;
    }

    public static FileManagerListener getListener()
    {
        return listener;
    }

    public static void setDebug(boolean debug)
    {
        FileManagerSettings.debug = debug;
    }

    public static void setShareEnabled(boolean enabled)
    {
        shareEnabled = enabled;
    }

    public static boolean isShareEnabled()
    {
        return shareEnabled;
    }

    public static void setRateEnabled(boolean enabled)
    {
        rateEnabled = enabled;
    }

    public static boolean isRateEnabled()
    {
        return rateEnabled;
    }

    public static void setCreateFileEnabled(boolean enabled)
    {
        createFileEnabled = enabled;
    }

    public static boolean isCreateFileEnabled()
    {
        return createFileEnabled;
    }

    public static void setCreateFolderEnabled(boolean enabled)
    {
        createFolderEnabled = enabled;
    }

    public static boolean isCreateFolderEnabled()
    {
        return createFolderEnabled;
    }

    /**
     * One flag controls both Delete and Delete folder in the menu.
     */
    public static void setDeleteEnabled(boolean enabled)
    {
        deleteEnabled = enabled;
    }

    public static boolean isDeleteEnabled()
    {
        return deleteEnabled;
    }

    public static void setRenameEnabled(boolean enabled)
    {
        renameEnabled = enabled;
    }

    /** The application sets neither delete option: selected items are deleted with File.delete. */
    public static boolean isExtendedDeleteEnabled()
    {
        return false;
    }

    public static boolean isRecursiveDelete()
    {
        return false;
    }

    public static void setSettingsActivity(Class activity)
    {
        settingsActivity = activity;
    }

    public static void setEditorActivity(Class activity)
    {
        editorActivity = activity;
    }

    public static void setAboutActivity(Class activity)
    {
        aboutActivity = activity;
    }

    public static void setHelpActivity(Class activity)
    {
        helpActivity = activity;
    }

    /**
     * A non-null class adds Help to the menu and is the activity it starts.
     */
    public static Class getHelpActivity()
    {
        return helpActivity;
    }

    /**
     * Parsed as a URI by the Rate entry; null hides that entry even with rating enabled.
     */
    public static void setStoreUrl(String url)
    {
        storeUrl = url;
    }

    public static String getStoreUrl()
    {
        return storeUrl;
    }

    /**
     * Title of the share chooser.
     */
    public static void setShareText(String text)
    {
        shareText = text;
    }

    public static String getShareText()
    {
        return shareText;
    }

    /**
     * Subject of the shared text.
     */
    public static void setAppTitle(String title)
    {
        appTitle = title;
    }

    public static String getAppTitle()
    {
        return appTitle;
    }

    /**
     * Body text of the share intent.
     */
    public static void setWebsiteUrl(String url)
    {
        websiteUrl = url;
    }

    public static String getWebsiteUrl()
    {
        return websiteUrl;
    }
}
