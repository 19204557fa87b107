/*
 * Shows the run's collected output as scrollable text inside a dialog with an OK button, then
 * releases the activity's output buffer.
 */
package com.evvelix.procalc;

import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import com.visualisationsystems.procalc.R;

class ShowOutputDialog implements Runnable
{
    final KeyNameRunner runner;

    ShowOutputDialog(KeyNameRunner runner)
    {
        this.runner = runner;
    }

    public void run()
    {
        TextView tv = new TextView(runner.activity);
        tv.setText(runner.activity.outputBuffer);
        ScrollView sv = new ScrollView(runner.activity);
        // The ScrollView lets output longer than the screen be scrolled instead of being cut off.
        sv.addView(tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(runner.activity);
        builder.setTitle(R.string.program_output);
        builder.setView(sv);
        builder.setPositiveButton(android.R.string.ok, new OkButtonListener(this));
        builder.show();
        // The buffer is dropped only after the dialog is built, so the activity must supply a new
        // buffer before more output is appended.
        runner.activity.outputBuffer = null;
    }
}
