/*
 * UI-thread task that sets the label of the runner's key to the given text, which may be null.
 */
package com.evvelix.procalc;

class SetButtonLabelTask implements Runnable
{
    final KeyNameRunner runner;
    final String text;

    SetButtonLabelTask(KeyNameRunner runner, String text)
    {
        this.runner = runner;
        this.text = text;
    }

    public void run()
    {
        runner.activity.setButtonLabel(runner.keyIndex, text);
    }
}
