package com.evvelix.procalc.sheet;

import android.view.View;

/**
 * Toolbar home button: runs the shared pre-action step, then moves to home.
 */
class HomeClickListener implements View.OnClickListener
{
    final FormatToolbar holder;

    HomeClickListener(FormatToolbar holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Called before every toolbar action so the activity can settle pending state first.
        holder.activity.prepareAction();
        holder.activity.goHome();
    }
}
