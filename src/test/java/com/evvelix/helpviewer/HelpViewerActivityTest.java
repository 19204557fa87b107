/*
 * Drives the help viewer under Robolectric through one session: it opens at the listener's start
 * page, follows a link inside the web view, goes back and forward, and reopens at the last page
 * after a pause. The listener is registered statically before any activity is built. Its
 * first-call answer is true only once, so the second build at the end is not a first call. The web
 * view's history holds only the two entries pushed into the shadow, so back and forward move
 * between those two pages.
 */
package com.evvelix.helpviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpViewerActivityTest
{
    private static final String START = "file:///android_asset/help/index.html";
    private static final String LINK = "file:///android_asset/help/programs.html";
    /**
     * Counts calls to isFirstCall; it starts at zero, so only the first call is answered true.
     */
    private int calls;

    private static WebView webViewOf(HelpViewerActivity help) {
        // The web view is expected to be the first child of the container view.
        return (WebView) ((ViewGroup) help.findViewById(IdRes.container)).getChildAt(0);
    }

    @Test
    public void followsALinkBackAndForwardAndReopensAtTheLastPage() {
        HelpViewerSettings.setListener(new HelpViewerListener() {
            // Post-increment compares the old count, so the first activity build sees true and
            // every later call sees false.
            public boolean isFirstCall() { return calls++ == 0; }
            public String getStartUrl() { return START; }
        });
        ActivityController<HelpViewerActivity> controller = Robolectric.buildActivity(HelpViewerActivity.class).setup();
        HelpViewerActivity help = controller.get();
        WebView webView = webViewOf(help);
        assertEquals(START, webView.getUrl());

        // The viewer does not hand the link to a browser, so the web view follows it itself;
        // the shadow keeps a history only of the pages pushed to it.
        ShadowWebView shadow = shadowOf(webView);
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
        shadow.pushEntryToHistory(START);
        shadow.pushEntryToHistory(LINK);
        // With two history entries, back steps to the first page instead of finishing the
        // activity.
        help.onBackPressed();
        assertEquals(START, webView.getUrl());
        assertFalse(help.isFinishing());
        shadowOf(help).clickMenuItem(IdRes.goForward);
        assertEquals(LINK, webView.getUrl());

        // The pause must come before the second build: the new activity is expected to open at
        // LINK, the page shown when paused, not at START.
        controller.pause();
        assertEquals(LINK, webViewOf(Robolectric.buildActivity(HelpViewerActivity.class).setup().get()).getUrl());

        // After going back to the first entry no history is left, so the following back press
        // finishes the activity.
        shadowOf(help).clickMenuItem(IdRes.goBack);
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
