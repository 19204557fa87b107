package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Toolbar load button: runs the shared pre-action step, then opens a file, asking first when the
 * sheet has unsaved changes.
 */
class LoadClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    LoadClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // finishEditing runs before confirmThenOpen, the same order every toolbar action here
        // uses.
        holder.activity.finishEditing();
        holder.activity.confirmThenOpen();
    }
}
