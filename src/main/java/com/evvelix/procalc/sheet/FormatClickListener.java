package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Toolbar format button: runs the shared pre-action step, then opens the format dialog for the
 * selection.
 */
class FormatClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    FormatClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Editing is finished before the format dialog is shown, matching the order the other
        // toolbar buttons use.
        holder.activity.finishEditing();
        holder.activity.showFormatCells();
    }
}
