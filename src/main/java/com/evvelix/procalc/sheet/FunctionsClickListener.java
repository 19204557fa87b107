package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * fx button: opens the function dialog if one has been built.
 */
class FunctionsClickListener implements View.OnClickListener 
{
    /**
     * The dialog field is read on each click, so a dialog built after this listener was made is
     * still shown.
     */
    final SheetActivity activity;

    FunctionsClickListener(SheetActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        // The dialog may not exist yet, so a null dialog makes the click do nothing more.
        if (activity.functionsDialog != null) 
        {
            activity.functionsDialog.show();
        }
    }
}
