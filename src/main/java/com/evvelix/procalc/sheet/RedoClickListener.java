/*
 * Toolbar redo button: finishes any cell edit in progress, then asks the activity to redo.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class RedoClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    RedoClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.finishEditing();
        holder.activity.redo();
    }
}
