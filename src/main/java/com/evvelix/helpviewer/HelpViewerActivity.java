package com.evvelix.helpviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the bundled help pages in a web view, with back, forward and zoom in the options menu.
 */
public class HelpViewerActivity extends Activity
{
    /** The page last shown, where a later opening of the help starts. */
    private static String lastUrl;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The web view is built in code and added to the container from this layout.
        setContentView(LayoutRes.helpviewer_activity);

        webView = new WebView(this);
        webView.getSettings().setBuiltInZoomControls(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(IdRes.container)).addView(webView);

        // The application must register a listener first, since getListener() returns null
        // otherwise and the next line throws.
        HelpViewerListener listener = HelpViewerSettings.getListener();
        String url = listener.getStartUrl();
        // lastUrl is static, so it outlives this activity; on the first call it is ignored and the
        // start url is shown.
        if (!listener.isFirstCall() && (lastUrl != null))
        {
            url = lastUrl;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saved on every pause; a null url here makes the next opening fall back to the start url.
        lastUrl = webView.getUrl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MenuRes.helpviewer_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu opens, so the enabled state follows the current history.
        menu.findItem(IdRes.goBack).setEnabled(webView.canGoBack());
        menu.findItem(IdRes.goForward).setEnabled(webView.canGoForward());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == IdRes.goBack)
        {
            webView.goBack();
        }
        else if (itemId == IdRes.goForward)
        {
            webView.goForward();
        }
        else if (itemId == IdRes.zoomIn)
        {
            webView.zoomIn();
        }
        else if (itemId == IdRes.zoomOut)
        {
            webView.zoomOut();
        }
        else
        {
            // Unknown items go to the superclass, whose result is returned as is.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // The back key walks back through the pages before it leaves the help.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
