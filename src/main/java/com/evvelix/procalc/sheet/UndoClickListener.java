/*
 * Toolbar undo button: finishes any cell edit in progress, then asks the activity to undo.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class UndoClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    UndoClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.finishEditing();
        holder.activity.undo();
    }
}
