package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Long press on the save button: offers the save formats (save as) after the shared pre-action
 * step.
 */
class SaveAsLongClickListener implements View.OnLongClickListener
{
    final FormatToolbar holder;

    SaveAsLongClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Returning true consumes the long press, so no normal click follows it.
        boolean ret = true;
        // finishEditing runs before chooseSaveFormat. The listener always returns true, whatever
        // those calls do.
        holder.activity.finishEditing();
        holder.activity.chooseSaveFormat();
        return ret;
    }
}
