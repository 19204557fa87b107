package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Toolbar edit button: runs the shared pre-action step, then edits the cursor cell.
 */
class EditClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    EditClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.prepareAction();
        holder.activity.editCell();
    }
}
