package com.evvelix.helpviewer;

/**
 * What the application tells the help viewer: where the help starts.
 */
public interface HelpViewerListener
{
    /** True on the first opening of the help only; later openings go back to the page last shown. */
    boolean isFirstCall();

    /** The url of the first help page. */
    String getStartUrl();
}
