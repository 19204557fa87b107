/*
 * Executes the script program bound to a soft key and reports the outcome to the activity. Before
 * running, it installs a RunningStateChecker so the script engine can ask whether to continue, and
 * it points file access at the app's files directory. Any failure becomes a line of text in the
 * activity's outputBuffer. Afterwards it posts tasks through runOnUiThread to dismiss the calling
 * dialog if one was raised, to show the collected output, and to relabel the key with the
 * program's string result.
 */
package com.evvelix.procalc;

import com.evvelix.core.ErrorType;
import com.evvelix.core.FormulaException;
import com.evvelix.core.ProgramRunner;
import com.evvelix.core.validation.EvaluationException;
import com.evvelix.script.Function;
import com.evvelix.script.Value;
import com.evvelix.script.strings.StringValue;
import com.evvelix.script.io.file.FileAccess;

class KeyNameRunner implements Runnable
{
    final ProCalcActivity activity;
    final int keyIndex;
    final Function program;

    KeyNameRunner(ProCalcActivity activity, int n, Function program)
    {
        this.activity = activity;
        this.keyIndex = n;
        this.program = program;
    }

    public void run()
    {
        // The checker is installed before execute, so polls made by the script during this run
        // reach this runner's activity and key.
        ProgramRunner.setRunningChecker(new RunningStateChecker(this));
        try
        {
            // Script file paths resolve against the app's private files directory; the finally
            // block clears this again so it never outlasts the run.
            FileAccess.setBaseDirectory(activity.getFilesDir());
            program.execute(null);
        } catch (FormulaException fex)
        {
            String fileName = fex.getFile();
            int lineNumber = fex.getLine();
            ErrorType errorType = fex.getErrorType();
            String message = fex.getDetail();
            switch (errorType)
            {
                case Break:
                    activity.outputBuffer.append("*** BREAK ***");
                    if (fileName != null)
                    {
                        activity.outputBuffer.append(String.format(" in file %s", fileName));
                    }
                    // A line number of zero or less is treated as unknown and left out.
                    if (lineNumber > 0)
                    {
                        activity.outputBuffer.append(String.format(" at line %d", lineNumber));
                    }
                    activity.outputBuffer.append("\n");
                    break;
                default:
                    activity.outputBuffer.append(String.format("%s>", errorType.name()));
                    if (message != null)
                    {
                        activity.outputBuffer.append(String.format(" %s", message));
                    }
                    if (fileName != null)
                    {
                        activity.outputBuffer.append(String.format(" in file %s", fileName));
                    }
                    if (lineNumber > 0)
                    {
                        activity.outputBuffer.append(String.format(" at line %d", lineNumber));
                    }
                    activity.outputBuffer.append("\n");
                    break;
            }
        } catch (EvaluationException uex)
        {
            String fileName = uex.getFile();
            int lineNumber = uex.getLine();
            String message = uex.getMessage();
            activity.outputBuffer.append("UserError>");
            if (message != null)
            {
                activity.outputBuffer.append(String.format(" %s", message));
            }

            if (fileName != null)
            {
                activity.outputBuffer.append(String.format(" in file %s", fileName));
            }

            if (lineNumber > 0)
            {
                activity.outputBuffer.append(String.format(" at line %d", lineNumber));
            }

            activity.outputBuffer.append("\n");
            uex.printStackTrace();
        } catch (Throwable t)
        {
            // Only the simple class name is kept, e.g. "class java.lang.ArithmeticException"
            // becomes "ArithmeticException".
            String clsName = t.getClass().toString();
            if (clsName != null)
            {
                int r = clsName.lastIndexOf(".");
                if (r >= 0)
                    clsName = clsName.substring(r + 1);
                activity.outputBuffer.append(String.format("Error> %s\n", clsName));
            }
            String message = t.getMessage();
            if (message != null)
            {
                activity.outputBuffer.append(String.format("%s\n", message));
            }
            t.printStackTrace();
        } finally
        {
            // The checker sets stopRequested on its first poll, which is also when it posts the
            // calling dialog, so the flag shows that a dialog may need closing.
            if (activity.stopRequested)
            {
                activity.runOnUiThread(new DismissDialogTask(this));
            }
            FileAccess.clearBaseDirectory();
        }

        // The output dialog appears only if something was written. ShowOutputDialog nulls
        // outputBuffer after display, so a buffer must be in place before each run.
        if (activity.outputBuffer.length() > 0)
        {
            activity.runOnUiThread(new ShowOutputDialog(this));
        }

        String s = null;
        // Only a StringValue result relabels the key with its text; any other result, or none,
        // passes null to setButtonLabel.
        Value programResult = program.getResult();
        if (programResult != null && programResult instanceof StringValue)
        {
            StringValue stringResult = (StringValue) programResult;
            if (stringResult != null)
                s = stringResult.getText();
        }

        activity.runOnUiThread(new SetButtonLabelTask(this, s));
    }
}
