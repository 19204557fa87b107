package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Toolbar save button: runs the shared pre-action step, then saves the current file, or asks for a
 * format and name when there is none.
 */
class SaveClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    SaveClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // finishEditing runs before saveDocument, the same order every toolbar action here uses.
        holder.activity.finishEditing();
        holder.activity.saveDocument(false);
    }
}
