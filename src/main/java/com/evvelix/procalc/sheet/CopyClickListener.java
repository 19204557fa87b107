/*
 * Toolbar copy button: finishes any cell edit in progress first, then asks the activity to copy
 * cells.
 */
package com.evvelix.procalc.sheet;

import android.view.View;

class CopyClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    CopyClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.finishEditing();
        holder.activity.copyCells();
    }
}
