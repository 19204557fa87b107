package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Long press on the action button: leaves selection mode after the shared pre-action step.
 */
class ActionLongClickListener implements View.OnLongClickListener
{
    final FormatToolbar holder;

    ActionLongClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Returning true consumes the long press, so no normal click follows it.
        boolean ret = true;
        holder.activity.prepareAction();
        holder.activity.setSelectionMode(false);
        return ret;
    }
}
