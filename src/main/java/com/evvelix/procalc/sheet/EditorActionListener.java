package com.evvelix.procalc.sheet;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evvelix.util.Logger;

/**
 * Handles the cell input keyboard action; only Done commits the value.
 */
class EditorActionListener implements TextView.OnEditorActionListener
{
    final SheetActivity activity;

    EditorActionListener(SheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Log the action for debugging
        boolean bConsumed = false;
        // event can be null for soft keyboard actions, which logs as "null".
        Logger.debug(activity.tag, "onEditorAction> " + textView + " actionId=" + actionId + " event=" + event);

        // Process the OK (done) click
        if( actionId == EditorInfo.IME_ACTION_DONE )
        {
            // Apply the cell input value to the current cursor cell
            activity.commitEdit();
            bConsumed = true;
        }
        // Other actions return false so the default handling still runs.
        return( bConsumed );        // Consume only the done action
    }
}
