/*
 * Runs the main calculator screen: it builds a grid of keys on a CalculatorView, maps touches to
 * key regions and presses the matching key, and manages six program slots whose script files are
 * compiled and run on worker threads. onCreate finds the host application and the calculator
 * state, loads drawables and option names, and creates every key object. onResume then compiles
 * each slot and assigns keys to regions for the current number base. A touch goes from onTouch
 * through findButtonIndex to pressButton, which picks the normal or shifted key and lays the grid
 * out again. Running scripts call selectFromList, showAlertDialog and promptForInput from their
 * own thread; each posts a dialog to the UI thread, blocks on this activity's monitor until woken,
 * then reads a shared result field.
 */
package com.evvelix.procalc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.CompileException;
import com.evvelix.compiler.ExecutionException;
import com.evvelix.compiler.FunctionTable;
import com.evvelix.filemanager.FileEntry;
import com.evvelix.filemanager.FileEntryAdapter;
import com.evvelix.core.Formula;
import com.evvelix.script.Function;
import com.evvelix.script.Value;
import com.evvelix.script.booleans.BooleanValue;
import com.evvelix.script.doubles.DoubleValue;
import com.evvelix.script.floats.FloatValue;
import com.evvelix.script.ints.IntValue;
import com.evvelix.script.longs.LongValue;
import com.evvelix.script.strings.ChoiceItems;
import com.evvelix.formula.list.ListFormula;
import com.evvelix.script.strings.KeyNameFunction;
import com.evvelix.script.strings.StringFormula;
import com.evvelix.util.Logger;
import com.evvelix.util.PreferenceStore;
import com.visualisationsystems.procalc.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Activity and touch listener for the keypad. It keeps all screen state in fields shared by
 * UI-thread code and program threads: the slot programs, run flags, dialog result fields and the
 * full set of key objects. The SuppressWarnings list only silences inspection hints and changes no
 * behaviour.
 */
@SuppressWarnings({"SameParameterValue", "Convert2Lambda", "CodeBlock2Expr"})
public class ProCalcActivity extends Activity implements View.OnTouchListener
{
    // getClass() returns the runtime class, so a subclass logs under its own fully qualified name
    // rather than this one.
    final String TAG = getClass().getName();

    // Set in onCreate and never cleared in this class, so it is null only until the first activity
    // has been created.
    private static ProCalcActivity instance = null;

    Application application = null;
    // The application cast to CalculatorHost, or null when the application is not one; it supplies
    // slot file names, the shared calculator state, help and file manager classes, and the network
    // check.
    CalculatorHost programHost = null;
    // Taken from the host in onCreate; a non-null value creates the rate key and shows the rate
    // menu item, null leaves both out.
    String registrationKey = null;

    // Vertical root layout whose only child is calculatorView.
    private transient LinearLayout rootLayout = null;
    // Index into the view's region array of the region currently highlighted by a touch, or -1
    // when none is.
    private int selectedButton = -1;
    Resources resources = null;

    // Programs assigned to the six program buttons
    ProgramFile[] programs = {null, null, null, null, null, null};

    Dialog runningDialog = null;
    Dialog callingDialog = null;

    // Thread running the current program
    Thread runThread = null;

    // Set true together with a cleared stopRequested each time a program or KEYNAME thread is
    // started.
    boolean running = false;
    boolean stopRequested = false;

    // Reset to null at the start of every program run and handed out by getCurrentProgram.
    CanvasView currentProgram = null;
    // Holds the output of the current run; a new buffer replaces it on each start, so a caller
    // holding the old reference keeps the previous run's text.
    StringBuffer outputBuffer = null;
    // Set by listFileEntries to the directory most recently listed, even when that listing fails.
    File currentDirectory = null;
    // Rows of the most recent file listing shown by showCreateProgramDialog; they stay set after
    // the dialog returns.
    FileEntry[] fileEntries = null;
    FileEntryAdapter fileAdapter = null;
    // Carries the initial text into the promptForInput dialog and the typed answer back out; the
    // same field serves both directions.
    String inputText = null;
    // Value returned by showAlertDialog once its waiting thread wakes; it must be stored before
    // that thread is notified.
    int inputResult = 0;

    private SharedPreferences preferences = null;

    // The colours of the function buttons;
    private int shiftColor = Color.YELLOW;
    // Accent colours passed to each key group by createButtons; the shift, memory and letter
    // colours come from Color constants, the others are ARGB literals.
    private int modeColor = 0xffd2691e;
    private int memoryColor = Color.BLUE;
    private int letterColor = Color.GRAY;
    private int functionColor = 0xff6883e8;
    private int operatorColor = 0xff149060;

    // Button images
    private Drawable whiteButton;
    // Background drawables loaded once in onCreate and shared by many keys; they must exist before
    // createButtons runs.
    private Drawable greyButton;
    private Drawable redButton;
    private Drawable blueButton;
    private Drawable greenButton;
    private Drawable yellowButton;
    private Drawable lightBlueButton;
    private Drawable orangeButton;
    private Drawable evvelixButton;

    // Option names
    String[] modeNames;
    String[] formatNames;
    // Display names for the angle modes, kept in the same order as angleUnits.
    String[] angleNames;
    // Parallel to angleNames: entry i of one names entry i of the other.
    AngleMode[] angleUnits;
    String[] wordSizeNames;
    // Parallel to wordSizeNames in the same way as angleUnits is to angleNames.
    WordSize[] wordSizes;

    // Either the host's shared state or a local Calculator created in onCreate; layoutButtons
    // reads its base and angle mode, and pressButton its shift flag.
    Calculator calculatorEngine;
    // Draws the keypad and owns the KeyRegion array that all hit testing and layout work on.
    CalculatorView calculatorView;

    // Returns the most recently created activity, or null before any onCreate has run.
    public static ProCalcActivity getInstance()
    {
        return instance;
    }

    // Reloads the program file the host assigns to a slot, parses it and, when it compiles
    // cleanly, stores the function table on the ProgramFile and refreshes the slot label through
    // runProgramSlot. The label is blanked first, so every early exit (no file name, no loaded
    // file, null text, null table, or a thrown exception) leaves the key unlabelled. slot indexes
    // programs directly, so values outside 0 to 5 throw once a file has loaded.
    void compileProgram(int slot)
    {
        Logger.log(TAG, "doCompile> started");

        // Erase old text on the button
        setButtonLabel(slot, null);

        // Get the program Name
        String path = programHost.getSoftKeyFileName(slot);
        // With no file name from the host nothing is loaded, and programs[slot] keeps whatever
        // ProgramFile it held before.
        if (path != null)
        {
            // Find the ProgramFile for the given Name
            ProgramFile program = ProgramFile.loadPath(path);
            // A null result from loadPath also leaves the slot's previous ProgramFile in place.
            if (program != null)
            {
                // Associate the ProgramFile with the button
                programs[slot] = program;

                // Get the program text
                String program_text = program.getProgramText();
                Logger.log(TAG, "code=" + program_text);
                // With null text the new ProgramFile is still stored in the slot, but nothing is
                // parsed and no table is attached here.
                if (program_text != null)
                {
                    try
                    {
                        // The text is converted to bytes with the platform default charset and fed
                        // to the interpreter as a stream; parse(true) returns a function table
                        // that also carries any compile errors it collected.
                        ByteArrayInputStream stream = new ByteArrayInputStream(program_text.getBytes());
                        CommandInterpreter parser = new CommandInterpreter(stream);
                        FunctionTable functionTable = parser.parse(true);
                        if (functionTable != null)
                        {
                            // Report any compiler errors
                            Vector<CompileError> errors = functionTable.getErrors();
                            // Any error makes the whole compile count as failed: the errors are
                            // listed, the table is dropped and null is attached, so
                            // runProgramEntryPoint will try to compile again on the next press of
                            // this slot's key.
                            if (errors != null && errors.size() > 0)
                            {
                                // Convert the error list into a list the the user can click on
                                String[] errorTextArray = new String[errors.size()];
                                for (int i = 0; i < errors.size(); i++)
                                {
                                    CompileError error = errors.get(i);
                                    String text = error.toString();
                                    errorTextArray[i] = text;
                                    System.out.println(error.toString());
                                }

                                // Row i of the list is the toString text of errors.get(i). The
                                // title ends with the one-based slot number: slot 0 shows P1 and
                                // slot 5 shows P6.
                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<String>(ProCalcActivity.this,
                                                                 android.R.layout.simple_list_item_1,
                                                                 errorTextArray);

                                AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
                                builder.setTitle(getString(R.string.compilation_errors_in_basic_program) + " : P" +
                                                 (slot + 1));
                                ListView lv = new ListView(ProCalcActivity.this);
                                lv.setAdapter(adapter);
                                builder.setView(lv);
                                builder.setNegativeButton(android.R.string.cancel,
                                                          new InfoDialogClickListener(ProCalcActivity.this));
                                AlertDialog alert = builder.create();

                                // ListItemPrinter receives the original CompileError objects, in
                                // the same order as the rows built from them above.
                                lv.setOnItemClickListener(new ListItemPrinter(this, errors));
                                alert.show();
                                // Clearing the local here is what makes the error case attach null
                                // below and skip the relabel.
                                functionTable = null;
                            }
                            // Runs for both outcomes, so a failed compile replaces any earlier
                            // table on this ProgramFile with null.
                            program.setAttachment(functionTable);
                            if (functionTable != null)
                            {
                                // release() is called on the table before the relabel;
                                // runProgramSlot reads the table back through getAttachment rather
                                // than from this local.
                                functionTable.release();
                                runProgramSlot(slot);
                            }
                        }
                        else
                        {
                            Logger.log(TAG, "Compile() returned null");
                        }
                    }
                    catch (CompileException e)
                    {
                        // Both exception types end with only a log line: no dialog appears,
                        // nothing is attached, and the label stays blank.
                        Logger.log(TAG, "Error> " + e.getMessage() + "\n");
                    }
                    catch (ExecutionException e)
                    {
                        Logger.log(TAG, "Error> " + e.getMessage() + "\n");
                    }
                }
            }
        }

        Logger.log(TAG, "doCompile> finished");
    }

    // Shows a modal message built from a title and a message string resource, with one OK button
    // handled by NoOpClickListener. It creates views, so it has to be called on the UI thread;
    // startProgram uses it to report a run already in progress.
    void showMessageDialog(int title_id, int msg_id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title_id);
        TextView view = new TextView(this);
        view.setText(msg_id);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new NoOpClickListener(this));
        builder.show();
    }

    // Writes a label onto one program key and resets its top colour to white. Slots 0 to 5 map to
    // programButton1 to programButton6; any other value changes no key but still requests a
    // redraw. Passing null clears the label.
    void setButtonLabel(int slot, String text)
    {
        switch (slot)
        {
            case 0:
                programButton1.setLabel(text);
                programButton1.setTopColor(Color.WHITE);
                break;

            case 1:
                programButton2.setLabel(text);
                programButton2.setTopColor(Color.WHITE);
                break;

            case 2:
                programButton3.setLabel(text);
                programButton3.setTopColor(Color.WHITE);
                break;

            case 3:
                programButton4.setLabel(text);
                programButton4.setTopColor(Color.WHITE);
                break;

            case 4:
                programButton5.setLabel(text);
                programButton5.setTopColor(Color.WHITE);
                break;

            case 5:
                programButton6.setLabel(text);
                programButton6.setTopColor(Color.WHITE);
                break;
        }
        // postInvalidate, unlike invalidate, may be called from any thread, so the redraw request
        // also works when this runs off the UI thread.
        calculatorView.postInvalidate();
    }

    // Shows a dialog for naming a new program: a list of the entries in file's directory above a
    // filename label and a single-line text field. No dialog appears when listFileEntries returns
    // null, for example when file is not a readable directory. OK hands the typed name and the
    // slot to NewFileDialogListener; Cancel goes to NoOpDialogListener.
    void showCreateProgramDialog(File file, int slot)
    {
        // Besides building the rows this records file as currentDirectory.
        fileEntries = listFileEntries(file);
        if (fileEntries != null)
        {
            fileAdapter = new FileEntryAdapter(this, fileEntries);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.create_program));

            // Create an EditText to hold the filename entered by the operator.
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The list gets height 0 with weight 1 so it takes all the vertical space left over;
            // the label and text field wrap their content with weight 0 and stay below it.
            LinearLayout.LayoutParams params1 =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            LinearLayout.LayoutParams params2 =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
            LinearLayout.LayoutParams params3 =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);

            final ListView lv = new ListView(this);
            lv.setLayoutParams(params1);
            lv.setAdapter(fileAdapter);
            layout.addView(lv);

            // Include a label telling the operator to enter a filename.
            final TextView label = new TextView(this);
            label.setLayoutParams(params2);
            label.setText(getString(R.string.filename));
            label.setTextSize(16);
            layout.addView(label);

            final EditText editText = new EditText(this);
            editText.setLayoutParams(params3);
            editText.setSingleLine();
            editText.setTextSize(16);
            layout.addView(editText);

            builder.setView(layout);

            // Add the buttons
            builder.setPositiveButton(android.R.string.ok, new NewFileDialogListener(this, editText, slot));
            builder.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this));

            AlertDialog alertDialog = builder.create();
            // Item clicks go to FileBrowserItemListener, which is given both the list and the text
            // field.
            lv.setOnItemClickListener(new FileBrowserItemListener(this, lv, editText));
            alertDialog.show();
        }
    }

    private void showHelpPage(String pageName)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView webView = new WebView(this);
        webView.loadUrl("file:///android_asset/" + pageName);
        builder.setView(webView);
        builder.setPositiveButton(android.R.string.ok, new ConfirmDialogClickListener(this));
        AlertDialog alert = builder.create();
        alert.getWindow();
        // Window features have to be requested before the dialog's content is installed, so the
        // no-title request is made before show().
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.show();
    }

    // Lists dir's children in sorted order as FileEntry rows, each with an icon id: folders get
    // the folder drawable, files that ProgramFile.loadFile accepts get the app icon, anything else
    // gets 0. Returns null when File.list() returns null, which happens when dir is not a
    // directory or cannot be read; an empty directory gives an empty array.
    FileEntry[] listFileEntries(File dir)
    {
        // Stored before listing, so currentDirectory names the last directory asked for even when
        // the listing fails.
        this.currentDirectory = dir;
        String[] names = dir.list();
        FileEntry[] glyphs = null;
        if (names != null)
        {
            // String natural order is case sensitive and puts upper case first: {"b.bas", "a",
            // "B"} sorts to {"B", "a", "b.bas"}.
            Arrays.sort(names);
            int n = names.length;
            glyphs = new FileEntry[n];
            for (int i = 0; i < n; i++)
            {
                String name = names[i];
                // The child's path is rebuilt as directory + separator + name; for directory d and
                // name x that gives d/x on Android.
                String pathname = this.currentDirectory + File.separator + name;
                File file = new File(pathname);
                int icon = 0;
                if (file.isDirectory())
                {
                    icon = R.drawable.folder;
                }
                else
                {
                    // ProgramFile.loadFile is called once per plain file only to choose its icon,
                    // so listing cost grows with the number of files.
                    ProgramFile program = ProgramFile.loadFile(file);
                    if (program != null)
                    {
                        icon = R.drawable.icon;
                    }
                }
                glyphs[i] = new FileEntry(file, icon);
            }
        }
        return glyphs;
    }

    // Returns the index of the first region containing the point, or -1 when none does or the view
    // has no regions yet. Regions are tested in array order, so if two overlapped the lower index
    // would win. onTouch stores this index as selectedButton and passes it to pressButton.
    private int findButtonIndex(int tX, int tY)
    {
        KeyRegion[] buttonPositionArray = calculatorView.getButtonPositionArray();
        if (buttonPositionArray != null)
        {
            for (int i = 0; i < buttonPositionArray.length; i++)
            {
                KeyRegion button = buttonPositionArray[i];
                if (button.contains(tX, tY))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    // Run a program that is assigned to a button
    private void runProgramSlot(int slot)
    {
        // Sets a slot's key label from its loaded program: the program's key name if it has one,
        // else the result of a KEYNAME function started on a worker thread, else nothing. Slots
        // outside 0 to 5 are ignored. compileProgram calls this as its last step after a clean
        // compile.
        if (slot >= 0 && slot < programs.length)
        {
            ProgramFile program = programs[slot];
            if (program != null)
            {
                // A key name stored on the ProgramFile takes priority and is shown directly,
                // without looking at the function table.
                String keyName = program.getKeyName();
                if (keyName == null)
                {
                    // Check if program has KEYNAME() function
                    FunctionTable functions = (FunctionTable) program.getAttachment();
                    if (functions != null)
                    {
                        // The lookup is by the exact name KEYNAME; a function with that name that
                        // is not a KeyNameFunction leaves the label empty.
                        Function keyNameFunction = functions.getFunction("KEYNAME");
                        if (keyNameFunction instanceof KeyNameFunction)
                        {
                            // The keyname.html asset page opens as a dialog at the same time as
                            // the KEYNAME function is started.
                            showHelpPage("keyname.html");
                            // Get the user function value object
                            KeyNameFunction value = (KeyNameFunction) keyNameFunction;
                            if (value != null)
                            {
                                // Execute the user function
                                outputBuffer = new StringBuffer();
                                // The run flags and outputBuffer are reset as in startProgram, but
                                // this thread is not stored in runThread, so startProgram's
                                // still-running check does not see it.
                                stopRequested = false;
                                running = true;
                                new Thread(new KeyNameRunner(this, slot, value)).start();
                            }
                            else
                            {
                                setButtonLabel(slot, null);
                            }
                        }
                        else
                        {
                            setButtonLabel(slot, null);
                        }
                    }
                    else
                    {
                        setButtonLabel(slot, null);
                    }
                }
                else
                {
                    setButtonLabel(slot, keyName);
                }
            }
            else
            {
                setButtonLabel(slot, null);
            }
        }
    }

    // Opens a FileChooser at file in load mode and passes a FileLoadCallback that carries the slot
    // the chosen file is for.
    void showLoadProgramDialog(File file, int slot)
    {
        FileChooser browser = new FileChooser(this);
        if (browser != null)
        {
            browser.setTitle(getString(R.string.select_program_to_load));
            browser.setCurrentDir(file);
            browser.setSaveMode(false);
            FileLoadCallback callback = new FileLoadCallback(this, slot);
            browser.show(callback);
        }
    }

    // Removes the highlight from the region recorded in selectedButton and resets the index to -1.
    // Callers may pass null to use the view's current region array. When nothing is selected (-1)
    // or the index is past the array's end, only the reset happens.
    private void clearSelectedButton(KeyRegion[] buttonPositionArray)
    {
        Logger.log(TAG, "clearSelectedButton> " + selectedButton);
        if (buttonPositionArray == null)
        {
            buttonPositionArray = calculatorView.getButtonPositionArray();
        }
        if (buttonPositionArray != null && selectedButton >= 0 && selectedButton < buttonPositionArray.length)
        {
            Logger.log(TAG, "clearSelectedButton> button " + selectedButton + " cleared");
            KeyRegion keyRegion = buttonPositionArray[selectedButton];
            keyRegion.setSelected(false);
            calculatorView.postInvalidate();
        }
        // Reset even when no region was cleared, so a later ACTION_UP or dialog call finds no
        // stale index.
        selectedButton = -1;
    }

    // Offers the actions for a program slot in a list dialog: new and load always, plus edit and
    // eject when the host names a file for the slot and ProgramFile.loadPath returns non-null for
    // it. The array order fixes each option's row position, with new at 0 and load at 1.
    // SlotMenuListener is given the slot and the dialog.
    final void showProgramOptions(int slot)
    {
        // Clears the highlight of the key whose press led here before the dialog opens.
        clearSelectedButton(null);

        String[] options = null;
        String name = programHost.getSoftKeyFileName(slot);
        // The file is loaded here only to test for a non-null result; the loaded object is
        // discarded.
        if (name != null && ProgramFile.loadPath(name) != null)
        {
            options = new String[]{resources.getString(R.string.new_program),
                                   resources.getString(R.string.load_program),
                                   resources.getString(R.string.edit_program),
                                   resources.getString(R.string.eject_program)
            };
        }
        else
        {
            options = new String[]{resources.getString(R.string.new_program),
                                   resources.getString(R.string.load_program),
            };
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_option);
        ListView lv = new ListView(this);
        lv.setAdapter(adapter);
        builder.setView(lv);
        AlertDialog pickFileDialog = builder.create();

        lv.setOnItemClickListener(new SlotMenuListener(ProCalcActivity.this, slot, pickFileDialog));
        pickFileDialog.show();
    }

    // Run a single function (main entry point) in a compiled program
    final void runProgramEntryPoint(int slot)
    {
        // Handles a press on a program key. With no file name or no loaded program, the slot's
        // options dialog opens instead. Otherwise the program is compiled on demand when it has no
        // table yet, and its entry points, filtered by ActivatableButtonFilter, decide what
        // follows: one name runs at once, several open a picker, none shows a message.
        if (programHost.getSoftKeyFileName(slot) != null)
        {
            ProgramFile program = programs[slot];
            if (program != null)
            {
                FunctionTable functionTable = (FunctionTable) program.getAttachment();
                // A null attachment means the slot was never compiled or its last compile failed;
                // compileProgram also relabels the key.
                if (functionTable == null)
                {
                    compileProgram(slot);
                }
                // Read again because compileProgram attaches a new table to the same ProgramFile;
                // if that compile failed, this is still null and the press ends here with no
                // further feedback.
                functionTable = (FunctionTable) program.getAttachment();
                if (functionTable != null)
                {
                    String[] functionNames = functionTable.getEntryNames(new ActivatableButtonFilter(this));
                    // Example: entry names {"MAIN"} run MAIN straight away through runValue, while
                    // {"A", "B"} open a list titled select_program.
                    if (functionNames != null && functionNames.length > 0)
                    {
                        // check if there is only a single function
                        if (functionNames.length == 1)
                        {
                            String functionName = functionNames[0];
                            if (functionName != null)
                            {
                                Function function = functionTable.getFunction(functionName);
                                if (function != null)
                                {
                                    runValue(function);
                                }
                            }
                        }
                        else
                        {
                            // Multiple user functions detected
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProCalcActivity.this,
                                                                                    android.R.layout.simple_list_item_1,
                                                                                    functionNames);

                            AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
                            builder.setTitle(R.string.select_program);
                            ListView lv = new ListView(ProCalcActivity.this);
                            lv.setAdapter(adapter);
                            builder.setView(lv);
                            AlertDialog alert = builder.create();

                            // FunctionPickListener gets the same names array that fills the rows,
                            // together with the table and the dialog.
                            lv.setOnItemClickListener(new FunctionPickListener(this, functionNames, functionTable, alert));
                            alert.show();
                        }
                    }
                    else
                    {
                        // Reached when getEntryNames returns null or an empty array; the message
                        // body repeats the title string.
                        Logger.log(TAG, "No entry points found");
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
                        builder.setTitle(getString(R.string.no_entry_points_found));
                        TextView view = new TextView(ProCalcActivity.this);
                        view.setText(getString(R.string.no_entry_points_found));
                        builder.setView(view);
                        builder.setPositiveButton(android.R.string.ok,
                                                  new NoEntryPointsOkListener(ProCalcActivity.this));
                        builder.show();
                    }
                }
            }
            else
            {
                showProgramOptions(slot);
            }
        }
        else
        {
            showProgramOptions(slot);
        }
    }

    // Presses the key assigned to a region, choosing by the engine's shift flag: with shift set
    // the region's shifted key is used, falling back to its normal key when it has none. After the
    // press it resets the host, clears a shift flag that was set before the press, lays out every
    // region again and requests a redraw. index must be in range; onTouch only passes values from
    // findButtonIndex.
    private void pressButton(int index)
    {
        KeyRegion[] buttonPositionArray = calculatorView.getButtonPositionArray();
        if (buttonPositionArray != null)
        {
            KeyRegion keyRegion = buttonPositionArray[index];
            if (keyRegion != null)
            {
                // The flag is read once, before the press. Example: with shift set on a region
                // whose shifted key is null, the normal key is pressed and the flag is then set
                // false, whatever that press did to it.
                boolean flag = calculatorEngine.isShiftFlagSet();
                if (flag)
                {
                    CalcButton alternate = keyRegion.getShiftedButton();
                    if (alternate != null)
                    {
                        alternate.press();
                    }
                    else
                    {
                        alternate = keyRegion.getNormalButton();
                        if (alternate != null)
                        {
                            alternate.press();
                        }
                    }
                }
                else
                {
                    CalcButton button = keyRegion.getNormalButton();
                    if (button != null)
                    {
                        button.press();
                    }
                }
                // Runs after every press, shifted or not; without a host it is skipped.
                if (programHost != null)
                {
                    programHost.reset();
                }
                if (flag)
                {
                    calculatorEngine.setShiftFlag(false);
                }
                // The press may have changed the mode, so lay the buttons out again
                layoutButtons(buttonPositionArray);
            }
            // The redraw is requested even when the region entry was null and nothing was pressed.
            calculatorView.postInvalidate();
        }
    }

    // Explains that network access is needed, using resource strings and one OK button; rateApp
    // shows it when the host reports no network.
    private void showNetworkDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resources.getString(R.string.network_connectivity));
        TextView view = new TextView(this);
        view.setText(resources.getString(R.string.network_connectivity_details));
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok,
                                  new AlertDialogClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }

    // Lists every memory register as one row and hands clicks to MemoryRecallListener with the
    // dialog. Nothing is shown when the engine returns null or an empty array. The store, plus and
    // minus dialogs below build the same rows, so a change to the row format has to be made in all
    // four.
    final void showMemoryRecallDialog()
    {
        double[] memories = calculatorEngine.getMemoryArray();
        if (memories != null && memories.length > 0)
        {
            // Need a list of string representations of the memory array
            String[] memoryLabels = new String[memories.length];
            for (int i = 0; i < memories.length; i++)
            {
                // %f prints six decimals in the default locale: register 0 holding 3.5 shows as
                // M0: 3.500000, or M0: 3,500000 where the comma is the decimal separator. Row i is
                // register i.
                memoryLabels[i] = String.format("M%d: %f", i, memories[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProCalcActivity.this,
                                                                    android.R.layout.simple_list_item_1,
                                                                    memoryLabels);

            AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
            builder.setTitle(R.string.memory_recall);

            ListView lv = new ListView(ProCalcActivity.this);
            lv.setAdapter(adapter);
            builder.setView(lv);
            AlertDialog alert = builder.create();

            lv.setOnItemClickListener(new MemoryRecallListener(this, alert));
            alert.show();
        }
    }

    // Same register list as the recall dialog, titled memory_store, with MemoryStoreListener
    // handling the chosen row.
    final void showMemoryStoreDialog()
    {
        double[] memories = calculatorEngine.getMemoryArray();
        if (memories != null && memories.length > 0)
        {
            // Need a list of string representations of the memory array
            String[] memoryLabels = new String[memories.length];
            for (int i = 0; i < memories.length; i++)
            {
                memoryLabels[i] = String.format("M%d: %f", i, memories[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProCalcActivity.this,
                                                                    android.R.layout.simple_list_item_1,
                                                                    memoryLabels);

            AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
            builder.setTitle(R.string.memory_store);

            ListView lv = new ListView(ProCalcActivity.this);
            lv.setAdapter(adapter);
            builder.setView(lv);
            AlertDialog alert = builder.create();

            lv.setOnItemClickListener(new MemoryStoreListener(this, alert));
            alert.show();
        }
    }

    // Same register list, titled memory_plus; MemoryPlusListener handles the chosen row.
    final void showMemoryPlusDialog()
    {
        double[] memories = calculatorEngine.getMemoryArray();
        if (memories != null && memories.length > 0)
        {
            // Need a list of string representations of the memory array
            String[] memoryLabels = new String[memories.length];
            for (int i = 0; i < memories.length; i++)
            {
                memoryLabels[i] = String.format("M%d: %f", i, memories[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProCalcActivity.this,
                                                                    android.R.layout.simple_list_item_1,
                                                                    memoryLabels);

            AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
            builder.setTitle(R.string.memory_plus);

            ListView lv = new ListView(ProCalcActivity.this);
            lv.setAdapter(adapter);
            builder.setView(lv);
            AlertDialog alert = builder.create();

            lv.setOnItemClickListener(new MemoryPlusListener(this, alert));
            alert.show();
        }
    }

    // Same register list, titled memory_minus; MemoryMinusListener handles the chosen row.
    final void showMemoryMinusDialog()
    {
        double[] memories = calculatorEngine.getMemoryArray();
        if (memories != null && memories.length > 0)
        {
            String[] memoryLabels = new String[memories.length];
            for (int i = 0; i < memories.length; i++)
            {
                memoryLabels[i] = String.format("M%d: %f", i, memories[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProCalcActivity.this,
                                                                    android.R.layout.simple_list_item_1,
                                                                    memoryLabels);

            AlertDialog.Builder builder = new AlertDialog.Builder(ProCalcActivity.this);
            builder.setTitle(R.string.memory_minus);

            ListView lv = new ListView(ProCalcActivity.this);
            lv.setAdapter(adapter);
            builder.setView(lv);
            AlertDialog alert = builder.create();

            lv.setOnItemClickListener(new MemoryMinusListener(this, alert));
            alert.show();
        }
    }

    // Creates every key object once, each given this activity, an icon drawable, an accent colour
    // and usually a background drawable. Keys are only created here and only placed by
    // layoutButtons, so a new key needs a region there too. When resources is null nothing is
    // created and every key field stays null, which layoutButtons then passes on to the regions.
    private void createButtons()
    {
        if (resources != null)
        {
            // The file manager key exists only when the host provides a file manager activity.
            // Otherwise fileManagerButton stays null and its region has no shifted action.
            if (programHost.getFileManagerActivity() != null)
            {
                // Add the file manager button
                fileManagerButton = new FileManagerButton(this, resources.getDrawable(R.drawable.folder), -1, whiteButton);
            }

            // Add the spreadsheet button
            spreadsheetButton = new SpreadsheetButton(this, resources.getDrawable(R.drawable.droidsheet), -1, whiteButton);

            // Add the star button only when a registration key is present
            if (registrationKey != null)
            {
                // Without a registration key rateAppButton stays null; this is the same test
                // onPrepareOptionsMenu uses to hide the rate item.
                rateAppButton = new RateAppButton(this, resources.getDrawable(R.drawable.star), -1, whiteButton);
            }

            // Add the settings button
            settingsButton = new SettingsButton(this, resources.getDrawable(R.drawable.settings), -1, whiteButton);

            // Add the help button
            helpButton = new HelpButton(this, resources.getDrawable(R.drawable.help), -1, whiteButton);

            // Mode-type keys share modeColor and the orange background, and memory keys share
            // memoryColor and the blue one.
            shiftButton = new ShiftButton(this, resources.getDrawable(R.drawable.shift), shiftColor, yellowButton);
            trigModeButton = new TrigModeButton(this, resources.getDrawable(R.drawable.drgh), modeColor, orangeButton);
            displayFormatButton = new DisplayFormatButton(this, resources.getDrawable(R.drawable.fse), modeColor, orangeButton);
            memoryRecallButton = new MemoryRecallButton(this, resources.getDrawable(R.drawable.mr), memoryColor, blueButton);
            memoryStoreButton = new MemoryStoreButton(this, resources.getDrawable(R.drawable.ms), memoryColor, blueButton);
            memoryPlusButton = new MemoryPlusButton(this, resources.getDrawable(R.drawable.mplus), memoryColor, blueButton);
            memoryMinusButton = new MemoryMinusButton(this, resources.getDrawable(R.drawable.mminus), memoryColor, blueButton);

            // Scientific buttons
            sinButton = new SinKey(this, resources.getDrawable(R.drawable.sin), functionColor, lightBlueButton);
            inverseSinButton = new InverseSinKey(this, resources.getDrawable(R.drawable.inv_sin), functionColor, lightBlueButton);
            cosButton = new CosKey(this, resources.getDrawable(R.drawable.cos), functionColor, lightBlueButton);
            inverseCosButton = new InverseCosKey(this, resources.getDrawable(R.drawable.inv_cos), functionColor, lightBlueButton);
            tanButton = new TanKey(this, resources.getDrawable(R.drawable.tan), functionColor, lightBlueButton);
            inverseTanButton = new InverseTanKey(this, resources.getDrawable(R.drawable.inv_tan), functionColor, lightBlueButton);
            secButton = new SecKey(this, resources.getDrawable(R.drawable.sec), functionColor, lightBlueButton);
            inverseSecButton = new InverseSecKey(this, resources.getDrawable(R.drawable.inv_sec), functionColor, lightBlueButton);
            cscButton = new CscKey(this, resources.getDrawable(R.drawable.csc), functionColor, lightBlueButton);
            inverseCscButton = new InverseCscKey(this, resources.getDrawable(R.drawable.inv_csc), functionColor, lightBlueButton);
            cotButton = new CotKey(this, resources.getDrawable(R.drawable.cot), functionColor, lightBlueButton);
            inverseCotButton = new InverseCotKey(this, resources.getDrawable(R.drawable.inv_cot), functionColor, lightBlueButton);

            // Hyperbolic buttons
            hyperbolicSinButton = new HyperbolicSinKey(this, resources.getDrawable(R.drawable.sinh), functionColor, lightBlueButton);
            inverseHyperbolicSinButton = new InverseHyperbolicSinKey(this, resources.getDrawable(R.drawable.inv_sinh), functionColor, lightBlueButton);
            hyperbolicCosButton = new HyperbolicCosKey(this, resources.getDrawable(R.drawable.cosh), functionColor, lightBlueButton);
            inverseHyperbolicCosButton = new InverseHyperbolicCosKey(this, resources.getDrawable(R.drawable.inv_cosh), functionColor, lightBlueButton);
            hyperbolicTanButton = new HyperbolicTanKey(this, resources.getDrawable(R.drawable.tanh), functionColor, lightBlueButton);
            inverseHyperbolicTanButton = new InverseHyperbolicTanKey(this, resources.getDrawable(R.drawable.inv_tanh), functionColor, lightBlueButton);
            hyperbolicSecButton = new HyperbolicSecKey(this, resources.getDrawable(R.drawable.sech), functionColor, lightBlueButton);
            inverseHyperbolicSecButton = new InverseHyperbolicSecKey(this, resources.getDrawable(R.drawable.inv_sech), functionColor, lightBlueButton);
            hyperbolicCscButton = new HyperbolicCscKey(this, resources.getDrawable(R.drawable.csch), functionColor, lightBlueButton);
            inverseHyperbolicCscButton = new InverseHyperbolicCscKey(this, resources.getDrawable(R.drawable.inv_csch), functionColor, lightBlueButton);
            hyperbolicCotButton = new HyperbolicCotKey(this, resources.getDrawable(R.drawable.coth), functionColor, lightBlueButton);
            inverseHyperbolicCotButton = new InverseHyperbolicCotKey(this, resources.getDrawable(R.drawable.inv_coth), functionColor, lightBlueButton);

            naturalLogButton = new NaturalLogKey(this, resources.getDrawable(R.drawable.loge), functionColor, lightBlueButton);
            exponentialButton = new ExponentialKey(this, resources.getDrawable(R.drawable.pow_e_x), functionColor, lightBlueButton);
            log10Button = new Log10Key(this, resources.getDrawable(R.drawable.log10), functionColor, lightBlueButton);
            pow10Button = new Pow10Key(this, resources.getDrawable(R.drawable.pow_10_x), functionColor, lightBlueButton);
            log2Button = new Log2Key(this, resources.getDrawable(R.drawable.log2), functionColor, lightBlueButton);
            pow2Button = new Pow2Key(this, resources.getDrawable(R.drawable.pow_2_x), functionColor, lightBlueButton);
            powerButton = new PowerKey(this, resources.getDrawable(R.drawable.pow_x_y), functionColor, lightBlueButton);
            rootButton = new RootKey(this, resources.getDrawable(R.drawable.pow_x_1_over_y), functionColor, lightBlueButton);
            squareButton = new SquareKey(this, resources.getDrawable(R.drawable.pow_x_2), functionColor, lightBlueButton);
            sqrtButton = new SquareRootKey(this, resources.getDrawable(R.drawable.sqrt), functionColor, lightBlueButton);
            percentButton = new PercentKey(this, resources.getDrawable(R.drawable.percent), functionColor, lightBlueButton);

            leftParenButton = new OpenBracketKey(this, resources.getDrawable(R.drawable.left_parenthesis), functionColor, lightBlueButton);
            rightParenButton = new CloseBracketKey(this, resources.getDrawable(R.drawable.right_parenthesis), functionColor, lightBlueButton);

            letterAButton = new HexKeyA(this, resources.getDrawable(R.drawable.letter_a), letterColor, greyButton);
            letterBButton = new HexKeyB(this, resources.getDrawable(R.drawable.letter_b), letterColor, greyButton);
            letterCButton = new HexKeyC(this, resources.getDrawable(R.drawable.letter_c), letterColor, greyButton);
            letterDButton = new HexKeyD(this, resources.getDrawable(R.drawable.letter_d), letterColor, greyButton);
            letterEButton = new HexKeyE(this, resources.getDrawable(R.drawable.letter_e), letterColor, greyButton);
            letterFButton = new CharKeyF(this, resources.getDrawable(R.drawable.letter_f), letterColor, greyButton);
            // The six configuration keys and the six run keys are paired one per slot by
            // layoutButtons; the digit in each class name runs 0 to 5 like the slot index, while
            // the field names count 1 to 6.
            configButton1 = new ProgramOptions0Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            configButton2 = new ProgramOptions1Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            configButton3 = new ProgramOptions2Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            configButton4 = new ProgramOptions3Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            configButton5 = new ProgramOptions4Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            configButton6 = new ProgramOptions5Key(this, resources.getDrawable(R.drawable.configuration), 0xff4682b4, evvelixButton);
            programButton1 = new RunProgram0Key(this, resources.getDrawable(R.drawable.p1), 0xff4682b4, evvelixButton);
            programButton2 = new RunProgram1Key(this, resources.getDrawable(R.drawable.p2), 0xff4682b4, evvelixButton);
            programButton3 = new RunProgram2Key(this, resources.getDrawable(R.drawable.p3), 0xff4682b4, evvelixButton);
            programButton4 = new RunProgram3Key(this, resources.getDrawable(R.drawable.p4), 0xff4682b4, evvelixButton);
            programButton5 = new RunProgram4Key(this, resources.getDrawable(R.drawable.p5), 0xff4682b4, evvelixButton);
            programButton6 = new RunProgram5Key(this, resources.getDrawable(R.drawable.p6), 0xff4682b4, evvelixButton);
            // EmptyKey gets no icon drawable and receives its background afterwards through
            // setIcon; it fills the unused regions in the binary, octal and hexadecimal layouts.
            emptyButton = new EmptyKey(this, null, letterColor);
            emptyButton.setIcon(greyButton);

            digit0Button = new Digit0Key(this, resources.getDrawable(R.drawable.number_0), letterColor, greyButton);
            digit1Button = new Digit1Key(this, resources.getDrawable(R.drawable.number_1), letterColor, greyButton);
            digit2Button = new Digit2Key(this, resources.getDrawable(R.drawable.number_2), letterColor, greyButton);
            digit3Button = new Digit3Key(this, resources.getDrawable(R.drawable.number_3), letterColor, greyButton);
            digit4Button = new Digit4Key(this, resources.getDrawable(R.drawable.number_4), letterColor, greyButton);
            digit5Button = new Digit5Key(this, resources.getDrawable(R.drawable.number_5), letterColor, greyButton);
            digit6Button = new Digit6Key(this, resources.getDrawable(R.drawable.number_6), letterColor, greyButton);
            digit7Button = new Digit7Key(this, resources.getDrawable(R.drawable.number_7), letterColor, greyButton);
            digit8Button = new Digit8Key(this, resources.getDrawable(R.drawable.number_8), letterColor, greyButton);
            digit9Button = new Digit9Key(this, resources.getDrawable(R.drawable.number_9), letterColor, greyButton);
            pointButton = new CharKeyDot(this, resources.getDrawable(R.drawable.point), letterColor, greyButton);
            exponentButton = new ExponentKey(this, resources.getDrawable(R.drawable.exp), letterColor, greyButton);
            plusMinusButton = new PlusMinusKey(this, resources.getDrawable(R.drawable.plus_minus), operatorColor, greenButton);
            reciprocalButton = new ReciprocalKey(this, resources.getDrawable(R.drawable.reciprocal), functionColor, lightBlueButton);
            factorialButton = new FactorialKey(this, resources.getDrawable(R.drawable.factorial), functionColor, lightBlueButton);
            // Delete and clear-all use the three-argument constructor and receive the red
            // background afterwards through setIcon.
            deleteButton = new DeleteKey(this, resources.getDrawable(R.drawable.del), Color.RED);
            deleteButton.setIcon(redButton);
            clearAllButton = new ClearAllKey(this, resources.getDrawable(R.drawable.ac), Color.RED);
            clearAllButton.setIcon(redButton);
            multiplyButton = new MultiplyKey(this, resources.getDrawable(R.drawable.multiply), operatorColor, greenButton);
            divideButton = new DivideKey(this, resources.getDrawable(R.drawable.divide), operatorColor, greenButton);
            modButton = new ModuloKey(this, resources.getDrawable(R.drawable.mod), operatorColor, greenButton);
            addButton = new AddKey(this, resources.getDrawable(R.drawable.add), operatorColor, greenButton);
            subtractButton = new SubtractKey(this, resources.getDrawable(R.drawable.subtract), operatorColor, greenButton);
            nprButton = new PermutationKey(this, resources.getDrawable(R.drawable.npr), functionColor, lightBlueButton);
            ncrButton = new CombinationKey(this, resources.getDrawable(R.drawable.ncr), functionColor, lightBlueButton);
            equalsButton = new EqualsKey(this, resources.getDrawable(R.drawable.equals), operatorColor, greenButton);

            bitXButton = new BitExtractKey(this, resources.getDrawable(R.drawable.bitx), functionColor, lightBlueButton);
            implicationButton = new ImplicationKey(this, resources.getDrawable(R.drawable.implication), functionColor, lightBlueButton);
            andButton = new AndKey(this, resources.getDrawable(R.drawable.and), functionColor, lightBlueButton);
            orButton = new OrKey(this, resources.getDrawable(R.drawable.or), functionColor, lightBlueButton);
            xorButton = new XorKey(this, resources.getDrawable(R.drawable.xor), functionColor, lightBlueButton);
            nandButton = new NandKey(this, resources.getDrawable(R.drawable.nand), functionColor, lightBlueButton);
            norButton = new NorKey(this, resources.getDrawable(R.drawable.nor), functionColor, lightBlueButton);
            xnorButton = new XnorKey(this, resources.getDrawable(R.drawable.xnor), functionColor, lightBlueButton);
            arithShiftLeftButton = new ShiftLeftKey(this, resources.getDrawable(R.drawable.asl), functionColor, lightBlueButton);
            arithShiftRightButton = new ArithmeticShiftRightKey(this, resources.getDrawable(R.drawable.asr), functionColor, lightBlueButton);
            logicalShiftRightButton = new LogicalShiftRightKey(this, resources.getDrawable(R.drawable.lsr), functionColor, lightBlueButton);

            rotateLeftButton = new RotateLeftKey(this, resources.getDrawable(R.drawable.rol), functionColor, lightBlueButton);
            rotateRightButton = new RotateRightKey(this, resources.getDrawable(R.drawable.ror), functionColor, lightBlueButton);
            rotateLeftCarryButton = new RotateLeftCarryKey(this, resources.getDrawable(R.drawable.rolc), functionColor, lightBlueButton);
            rotateRightCarryButton = new RotateRightCarryKey(this, resources.getDrawable(R.drawable.rorc), functionColor, lightBlueButton);
            notButton = new NotKey(this, resources.getDrawable(R.drawable.not), functionColor, lightBlueButton);

            piButton = new PiConstantKey(this, resources.getDrawable(R.drawable.const_pi), letterColor, greyButton);
            eulerButton = new EulerConstantKey(this, resources.getDrawable(R.drawable.const_e), letterColor, greyButton);
            gravityButton = new GravityConstantKey(this, resources.getDrawable(R.drawable.const_g), letterColor, greyButton);
            lightSpeedButton = new LightSpeedConstantKey(this, resources.getDrawable(R.drawable.const_c), letterColor, greyButton);
            randomButton = new RandomKey(this, resources.getDrawable(R.drawable.ran), functionColor, lightBlueButton);
            xyButton = new SwapKey(this, resources.getDrawable(R.drawable.xy), functionColor, lightBlueButton);

            // Special case function keys
            modeButton = new OperatingModeButton(this, resources.getDrawable(R.drawable.mode), modeColor, orangeButton);
            binaryModeButton = new BinaryModeButton(this, resources.getDrawable(R.drawable.bin), modeColor, orangeButton);
            octalModeButton = new OctalModeButton(this, resources.getDrawable(R.drawable.oct), modeColor, orangeButton);
            decimalModeButton = new DecimalModeButton(this, resources.getDrawable(R.drawable.dec), modeColor, orangeButton);
            hexModeButton = new HexModeButton(this, resources.getDrawable(R.drawable.hex), modeColor, orangeButton);
            wordSizeButton = new WordSizeButton(this, resources.getDrawable(R.drawable.wsz), modeColor, orangeButton);
            normalFormatButton = new NormalFormatButton(this, resources.getDrawable(R.drawable.norm), modeColor, orangeButton);
            // normalFormatAltButton is a DenominatorDigitsButton that reuses the norm icon.
            normalFormatAltButton = new DenominatorDigitsButton(this, resources.getDrawable(R.drawable.norm), modeColor, orangeButton);
            fixedFormatButton = new DecimalPlacesButton(this, resources.getDrawable(R.drawable.fix), modeColor, orangeButton);
            scientificFormatButton = new ScientificDigitsButton(this, resources.getDrawable(R.drawable.sci), modeColor, orangeButton);
            engineeringFormatButton = new SignificantDigitsButton(this, resources.getDrawable(R.drawable.eng), modeColor, orangeButton);
            statsModeButton = new StatsModeButton(this, resources.getDrawable(R.drawable.sd), modeColor, orangeButton);
            clearStatisticsButton = new ClearStatisticsButton(this, resources.getDrawable(R.drawable.sac), Color.RED, redButton);

            dataPlusButton = new DataPlusButton(this, resources.getDrawable(R.drawable.data_plus), functionColor, lightBlueButton);
            dataMinusButton = new DataMinusButton(this, resources.getDrawable(R.drawable.data_minus), functionColor, lightBlueButton);
            numValuesButton = new SampleCountButton(this, resources.getDrawable(R.drawable.num_values), functionColor, lightBlueButton);
            sumOfXButton = new SumOfXButton(this, resources.getDrawable(R.drawable.sum_of_x), functionColor, lightBlueButton);
            sumOfXSquaredButton = new SumOfSquaresButton(this, resources.getDrawable(R.drawable.sum_of_x_squared), functionColor, lightBlueButton);
            xBarButton = new MeanButton(this, resources.getDrawable(R.drawable.x_bar), functionColor, lightBlueButton);
            varianceButton = new VarianceButton(this, resources.getDrawable(R.drawable.variance), functionColor, lightBlueButton);
            sampleSdButton = new SampleSdButton(this, resources.getDrawable(R.drawable.sample_sd), functionColor, lightBlueButton);
            populationSdButton = new PopulationSdButton(this, resources.getDrawable(R.drawable.population_sd), functionColor, lightBlueButton);
        }
    }

    // Position returned by selectFromList once its thread wakes; it must be stored before that
    // thread is notified.
    int dialogResult = 0;

    // Blocks the calling program thread until the user picks one entry of a choice list, then
    // returns dialogResult. It must not run on the UI thread: runOnUiThread runs the runnable at
    // once there, and wait() would then block the thread the dialog needs. id and myMode are
    // passed unchanged to ChoiceDialogShower.
    public int selectFromList(final String id, ListFormula choiceValue, final boolean myMode)
    {
        ChoiceItems items = (ChoiceItems) choiceValue.getItems();
        final String[] itemArray = items.getChoices();
        // A null or empty choice array is rejected with a RuntimeException before any dialog is
        // posted.
        if (itemArray == null || itemArray.length <= 0)
        {
            throw new RuntimeException("SELECT: ItemArray must have at least one value");
        }

        // A null entry anywhere also rejects the call: {"a", null} stops at the second item and
        // throws.
        boolean nullSeen = false;
        for (String item : itemArray)
        {
            if (item == null)
            {
                nullSeen = true;
                break;
            }

        }
        if (nullSeen)
        {
            throw new RuntimeException("SELECT: ItemArray has one or more uninitialised items");
        }

        // The post and the wait happen under this activity's monitor; wait() releases it while
        // blocked and takes it back before returning.
        synchronized (this)
        {
            runOnUiThread(new ChoiceDialogShower(this, id, itemArray, myMode));

            try
            {
                // An interrupt ends the wait early and is swallowed, so the method then returns
                // whatever dialogResult already held.
                wait();
            }
            catch (InterruptedException e)
            {
                // Ignore
            }

            // Reading while still holding the monitor makes a value written under the same monitor
            // before notify visible to this thread.
            return this.dialogResult;
        }
    }

    // Blocks the calling program thread while a MessageDialog with the given title, message,
    // button labels and cancelable flag is shown, then returns inputResult. Which number each
    // button produces is decided by MessageDialog. As with selectFromList, this must not be called
    // on the UI thread.
    public int showAlertDialog(final String title, final String message, String positive, String neutral, String negative, final boolean cancelable)
    {
        synchronized (this)
        {
            runOnUiThread(new MessageDialog(this, this, title, message, cancelable, positive, neutral, negative));

            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // Ignore
            }

            // An interrupt is swallowed here too, returning the inputResult left by an earlier
            // dialog.
            return this.inputResult;
        }
    }

    // Public entry for running a function; it only delegates to startProgram.
    public void runValue(Function function)
    {
        startProgram(function);
    }

    // Asks the user for a value for a script variable and writes the answer back into it. args[0]
    // must be a StringFormula holding the prompt and args[1] the Value to fill; other types throw
    // ClassCastException. The variable's current value becomes the initial text, the call blocks
    // until woken, and the answer is parsed by the variable's type. Like selectFromList it must
    // run off the UI thread.
    public void promptForInput(Formula[] args)
    {
        final String text = ((StringFormula) args[0]).getText();
        Value var = (Value) args[1];
        // The if-chains below test these six in this order, so only the first match counts; a
        // variable matching none gets null initial text and is not written back.
        final BooleanValue booleanValue = (var instanceof BooleanValue) ? (BooleanValue) var : null;
        final IntValue intValue = (var instanceof IntValue) ? (IntValue) var : null;
        final LongValue longValue = (var instanceof LongValue) ? (LongValue) var : null;
        final FloatValue floatValue = (var instanceof FloatValue) ? (FloatValue) var : null;
        final DoubleValue doubleValue = (var instanceof DoubleValue) ? (DoubleValue) var : null;
        final ListFormula listValue = (var instanceof ListFormula) ? (ListFormula) var : null;

        // Example: an IntValue holding 42 starts the dialog with "42", and a DoubleValue holding
        // 0.5 starts with "0.5".
        String initialValue = null;
        if (booleanValue != null)
        {
            initialValue = Boolean.toString(booleanValue.getBoolean());
        }
        else if (intValue != null)
        {
            initialValue = Integer.toString(intValue.getInt());
        }
        else if (longValue != null)
        {
            initialValue = Long.toString(longValue.getLong());
        }
        else if (floatValue != null)
        {
            initialValue = Float.toString(floatValue.getFloat());
        }
        else if (doubleValue != null)
        {
            initialValue = Double.toString(doubleValue.getDouble());
        }
        else if (listValue != null)
        {
            initialValue = listValue.getText();
        }

        // The initial text goes out through the shared field, and the dialog's answer comes back
        // through the same field.
        inputText = initialValue;

        Logger.log(TAG, "Before> mInputText=" + inputText);

        // Wait for the user to enter a value
        synchronized (this)
        {
            // Use a message queue to require a dialog from the main thread. It is posted under the
            // monitor, as in selectFromList, so the reply cannot notify before wait() below.
            runOnUiThread(new TextInputDialog(this, text, ProCalcActivity.this));

            try
            {
                Logger.log(TAG, "Waiting...");
                this.wait();
                Logger.log(TAG, "Continuing...");
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        Logger.log(TAG, "After> mInputText=" + inputText);

        // The answer is trimmed before parsing, so " 17 " stores 17 into an IntValue; text that
        // does not parse throws NumberFormatException on the program thread.
        if (booleanValue != null)
        {
            // Boolean.parseBoolean gives true only for "true" in any letter case; "yes" or "1"
            // give false.
            booleanValue.setValue(Boolean.parseBoolean(inputText.trim()));
        }
        else if (intValue != null)
        {
            intValue.setValue(Integer.parseInt(inputText.trim()));
        }
        else if (longValue != null)
        {
            longValue.setValue(Long.parseLong(inputText.trim()));
        }
        else if (floatValue != null)
        {
            floatValue.setValue(Float.parseFloat(inputText.trim()));
        }
        else if (doubleValue != null)
        {
            doubleValue.setValue(Double.parseDouble(inputText.trim()));
        }
        else if (listValue != null)
        {
            // List text is stored exactly as typed, without trimming.
            listValue.setText(inputText);
        }
    }


    // function buttons
    private CalcButton fileManagerButton;        // File manager
    private CalcButton spreadsheetButton;        // Spreadsheet
    private CalcButton rateAppButton;            // Star/registration
    private CalcButton settingsButton;           // Gear/settings
    private CalcButton helpButton;               // Question Mark/help

    // Key objects, each created once in createButtons and assigned to regions by layoutButtons; a
    // field still null at layout time is passed to its region as null.
    private CalcButton shiftButton;
    private CalcButton trigModeButton;
    private CalcButton displayFormatButton;
    private CalcButton memoryRecallButton;
    private CalcButton memoryStoreButton;
    private CalcButton memoryPlusButton;
    private CalcButton memoryMinusButton;
    private CalcButton sinButton;
    private CalcButton inverseSinButton;
    private CalcButton cosButton;
    private CalcButton inverseCosButton;
    private CalcButton tanButton;
    private CalcButton inverseTanButton;
    private CalcButton secButton;
    private CalcButton inverseSecButton;
    private CalcButton cscButton;
    private CalcButton inverseCscButton;
    private CalcButton cotButton;
    private CalcButton inverseCotButton;
    private CalcButton hyperbolicSinButton;
    private CalcButton inverseHyperbolicSinButton;
    private CalcButton hyperbolicCosButton;
    private CalcButton inverseHyperbolicCosButton;
    private CalcButton hyperbolicTanButton;
    private CalcButton inverseHyperbolicTanButton;
    private CalcButton hyperbolicSecButton;
    private CalcButton inverseHyperbolicSecButton;
    private CalcButton hyperbolicCscButton;
    private CalcButton inverseHyperbolicCscButton;
    private CalcButton hyperbolicCotButton;
    private CalcButton inverseHyperbolicCotButton;
    private CalcButton naturalLogButton;
    private CalcButton exponentialButton;
    private CalcButton log10Button;
    private CalcButton pow10Button;
    private CalcButton log2Button;
    private CalcButton pow2Button;
    private CalcButton powerButton;
    private CalcButton rootButton;
    private CalcButton squareButton;
    private CalcButton sqrtButton;
    private CalcButton percentButton;
    private CalcButton leftParenButton;
    private CalcButton rightParenButton;
    private CalcButton letterAButton;
    private CalcButton letterBButton;
    private CalcButton letterCButton;
    private CalcButton letterDButton;
    private CalcButton letterEButton;
    private CalcButton letterFButton;
    private CalcButton digit0Button;
    private CalcButton digit1Button;
    private CalcButton digit2Button;
    private CalcButton digit3Button;
    private CalcButton digit4Button;
    private CalcButton digit5Button;
    private CalcButton digit6Button;
    private CalcButton digit7Button;
    private CalcButton digit8Button;
    private CalcButton digit9Button;
    private CalcButton pointButton;
    private CalcButton exponentButton;
    private CalcButton plusMinusButton;
    private CalcButton reciprocalButton;
    private CalcButton factorialButton;
    private CalcButton deleteButton;
    private CalcButton clearAllButton;
    private CalcButton multiplyButton;
    private CalcButton divideButton;
    private CalcButton modButton;
    private CalcButton addButton;
    private CalcButton subtractButton;
    private CalcButton nprButton;
    private CalcButton ncrButton;
    private CalcButton equalsButton;
    private CalcButton emptyButton;

    private CalcButton bitXButton;
    private CalcButton implicationButton;
    private CalcButton andButton;
    private CalcButton orButton;
    private CalcButton xorButton;
    private CalcButton nandButton;
    private CalcButton norButton;
    private CalcButton xnorButton;
    private CalcButton arithShiftLeftButton;
    private CalcButton arithShiftRightButton;
    private CalcButton logicalShiftRightButton;
    private CalcButton rotateLeftButton;
    private CalcButton rotateRightButton;
    private CalcButton rotateLeftCarryButton;
    private CalcButton rotateRightCarryButton;
    private CalcButton notButton;

    private CalcButton configButton1;
    private CalcButton configButton2;
    private CalcButton configButton3;
    private CalcButton configButton4;
    private CalcButton configButton5;
    private CalcButton configButton6;

    private CalcButton programButton1;
    private CalcButton programButton2;
    private CalcButton programButton3;
    private CalcButton programButton4;
    private CalcButton programButton5;
    private CalcButton programButton6;

    private CalcButton piButton;
    private CalcButton eulerButton;
    private CalcButton gravityButton;
    private CalcButton lightSpeedButton;
    private CalcButton randomButton;
    private CalcButton xyButton;

    private CalcButton modeButton;
    // The base-mode and format keys are package-private rather than private, so other classes in
    // this package can reach them.
    CalcButton binaryModeButton;
    CalcButton octalModeButton;
    CalcButton decimalModeButton;
    CalcButton hexModeButton;
    private CalcButton wordSizeButton;

    CalcButton normalFormatButton;
    CalcButton fixedFormatButton;
    CalcButton scientificFormatButton;
    CalcButton engineeringFormatButton;
    CalcButton normalFormatAltButton;
    CalcButton statsModeButton;
    private CalcButton clearStatisticsButton;

    private CalcButton dataPlusButton;
    private CalcButton dataMinusButton;
    private CalcButton numValuesButton;
    private CalcButton sumOfXButton;
    private CalcButton sumOfXSquaredButton;
    private CalcButton xBarButton;
    private CalcButton varianceButton;
    private CalcButton sampleSdButton;
    private CalcButton populationSdButton;

    // Handle touches on the calculator buttons
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int sx, sy;
        int index;
        int action;

        // ACTION_MASK strips the pointer-index bits, so any extra finger's down event compares
        // equal to ACTION_POINTER_DOWN whichever pointer it was.
        action = event.getAction() & MotionEvent.ACTION_MASK;

        // Until the view has regions the array is null and every touch is consumed with no effect.
        KeyRegion[] buttonPositionArray = calculatorView.getButtonPositionArray();
        if (buttonPositionArray != null)
        {
            event.getPointerCount();
            // Only the primary pointer's position is used, truncated to whole pixels: x 120.7
            // becomes 120.
            sx = (int) event.getX();
            sy = (int) event.getY();
            index = findButtonIndex(sx, sy);

            switch (action)
            {
                // Keys act on ACTION_DOWN, not on release: the region is highlighted and pressed
                // in the same event. A touch outside every region gives -1 and is ignored.
                case MotionEvent.ACTION_DOWN:
                    if (index != -1)
                    {
                        selectedButton = index;

                        if (selectedButton >= 0 && selectedButton < buttonPositionArray.length)
                        {
                            KeyRegion button = buttonPositionArray[selectedButton];
                            button.setSelected(true);
                        }
                        // pressButton lays the regions out again, so after a mode change a
                        // different key can sit under the highlighted region until ACTION_UP
                        // clears it.
                        pressButton(index);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                // Release clears the highlight of the region saved at ACTION_DOWN, even when the
                // finger has moved off it.
                case MotionEvent.ACTION_UP:
                    clearSelectedButton(buttonPositionArray);
                    break;

                default:
                    break;
            }
        }
        // Returning true for every event, including touches between keys, keeps the listener
        // receiving the rest of each gesture.
        return true;
    }

    // Assigns a pair of keys to each region for the current number base and angle mode. For each
    // of the five bases handled it writes 50 regions in a fixed order: six program regions, four
    // rows of six and four rows of five, so the array needs at least 50 non-null entries.
    // pressButton calls it after every press and onResume after compiling, so a mode change shows
    // at once.
    void layoutButtons(KeyRegion[] buttonPositionArray)
    {
        // null means use the view's own array, as in clearSelectedButton.
        if (buttonPositionArray == null)
        {
            buttonPositionArray = calculatorView.getButtonPositionArray();
        }

        // Program and configuration buttons first
        int index = 0;
        // Regions 0 to 5 hold the program keys in every base, so slot n is region n, each paired
        // with that slot's configuration key.
        buttonPositionArray[index++].setButtons(programButton1, configButton1);
        buttonPositionArray[index++].setButtons(programButton2, configButton2);
        buttonPositionArray[index++].setButtons(programButton3, configButton3);
        buttonPositionArray[index++].setButtons(programButton4, configButton4);
        buttonPositionArray[index++].setButtons(programButton5, configButton5);
        buttonPositionArray[index++].setButtons(programButton6, configButton6);

        // The base is read once and every switch below uses it, so all rows follow the same mode.
        NumberBase base = calculatorEngine.getMode();

        // Only HYPERBOLIC changes the trig row; DEG, RAD and GRAD all use the ordinary trig keys.
        boolean hyperbolicMode = false;
        AngleMode mode = calculatorEngine.getAngleMode();
        if (mode == AngleMode.HYPERBOLIC)
        {
            hyperbolicMode = true;
        }

        // Top row buttons
        switch (base)
        {
            // Regions 6 to 11. The third region is what differs: trig mode paired with display
            // format in decimal, word size in the integer bases, display format alone in stats.
            case DECIMAL:
                buttonPositionArray[index++].setButtons(shiftButton, null);
                buttonPositionArray[index++].setButtons(modeButton, null);

                buttonPositionArray[index++].setButtons(trigModeButton, displayFormatButton);
                buttonPositionArray[index++].setButtons(memoryRecallButton, null);
                buttonPositionArray[index++].setButtons(memoryStoreButton, null);
                buttonPositionArray[index++].setButtons(memoryPlusButton, memoryMinusButton);
                break;

            case BINARY:
            case OCTAL:
            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(shiftButton, null);
                buttonPositionArray[index++].setButtons(modeButton, null);

                buttonPositionArray[index++].setButtons(wordSizeButton, null);
                buttonPositionArray[index++].setButtons(memoryRecallButton, null);
                buttonPositionArray[index++].setButtons(memoryStoreButton, null);
                buttonPositionArray[index++].setButtons(memoryPlusButton, memoryMinusButton);
                break;

            case STATS:
                buttonPositionArray[index++].setButtons(shiftButton, null);
                buttonPositionArray[index++].setButtons(modeButton, null);

                buttonPositionArray[index++].setButtons(displayFormatButton, null);
                buttonPositionArray[index++].setButtons(memoryRecallButton, null);
                buttonPositionArray[index++].setButtons(memoryStoreButton, null);
                buttonPositionArray[index++].setButtons(memoryPlusButton, memoryMinusButton);
                break;
        }

        // Regions 12 to 17: trig or hyperbolic pairs in decimal, bit extract, rotates and shifts
        // in binary, octal and hexadecimal, data entry and summary keys in stats.
        switch (base)
        {
            case DECIMAL:
                if (hyperbolicMode)
                {
                    buttonPositionArray[index++].setButtons(hyperbolicSinButton, inverseHyperbolicSinButton);
                    buttonPositionArray[index++].setButtons(hyperbolicCosButton, inverseHyperbolicCosButton);
                    buttonPositionArray[index++].setButtons(hyperbolicTanButton, inverseHyperbolicTanButton);
                    buttonPositionArray[index++].setButtons(hyperbolicSecButton, inverseHyperbolicSecButton);
                    buttonPositionArray[index++].setButtons(hyperbolicCscButton, inverseHyperbolicCscButton);
                    buttonPositionArray[index++].setButtons(hyperbolicCotButton, inverseHyperbolicCotButton);
                }
                else
                {
                    buttonPositionArray[index++].setButtons(sinButton, inverseSinButton);
                    buttonPositionArray[index++].setButtons(cosButton, inverseCosButton);
                    buttonPositionArray[index++].setButtons(tanButton, inverseTanButton);
                    buttonPositionArray[index++].setButtons(secButton, inverseSecButton);
                    buttonPositionArray[index++].setButtons(cscButton, inverseCscButton);
                    buttonPositionArray[index++].setButtons(cotButton, inverseCotButton);
                }
                break;

            case BINARY:
            case OCTAL:
            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(bitXButton, null);
                buttonPositionArray[index++].setButtons(rotateLeftButton, rotateLeftCarryButton);
                buttonPositionArray[index++].setButtons(rotateRightButton, rotateRightCarryButton);
                buttonPositionArray[index++].setButtons(arithShiftLeftButton, null);
                buttonPositionArray[index++].setButtons(arithShiftRightButton, null);
                buttonPositionArray[index++].setButtons(logicalShiftRightButton, null);
                break;

            case STATS:
                buttonPositionArray[index++].setButtons(dataPlusButton, dataMinusButton);
                buttonPositionArray[index++].setButtons(numValuesButton, null);
                buttonPositionArray[index++].setButtons(sumOfXButton, null);
                buttonPositionArray[index++].setButtons(sumOfXSquaredButton, null);
                buttonPositionArray[index++].setButtons(xBarButton, varianceButton);
                buttonPositionArray[index++].setButtons(populationSdButton, sampleSdButton);
                break;
        }

        // Regions 18 to 23. Hexadecimal puts D, E and F where binary and octal have empty keys;
        // all three integer bases share the and, or and xor pairs.
        switch (base)
        {
            case DECIMAL:
            case STATS:
                buttonPositionArray[index++].setButtons(log10Button, pow10Button);
                buttonPositionArray[index++].setButtons(log2Button, pow2Button);
                buttonPositionArray[index++].setButtons(naturalLogButton, exponentialButton);
                buttonPositionArray[index++].setButtons(squareButton, sqrtButton);
                buttonPositionArray[index++].setButtons(powerButton, rootButton);
                buttonPositionArray[index++].setButtons(reciprocalButton, factorialButton);
                break;

            case BINARY:
            case OCTAL:
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(andButton, nandButton);
                buttonPositionArray[index++].setButtons(orButton, norButton);
                buttonPositionArray[index++].setButtons(xorButton, xnorButton);
                break;

            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(letterDButton, null);
                buttonPositionArray[index++].setButtons(letterEButton, null);
                buttonPositionArray[index++].setButtons(letterFButton, null);
                buttonPositionArray[index++].setButtons(andButton, nandButton);
                buttonPositionArray[index++].setButtons(orButton, norButton);
                buttonPositionArray[index++].setButtons(xorButton, xnorButton);
                break;
        }

        // Regions 24 to 29; hexadecimal adds A, B and C, so letters A to F sit in the two rows
        // above the digits.
        switch (base)
        {
            case DECIMAL:
            case STATS:
                buttonPositionArray[index++].setButtons(randomButton, null);
                buttonPositionArray[index++].setButtons(percentButton, null);
                buttonPositionArray[index++].setButtons(nprButton, ncrButton);
                buttonPositionArray[index++].setButtons(xyButton, null);
                buttonPositionArray[index++].setButtons(leftParenButton, null);
                buttonPositionArray[index++].setButtons(rightParenButton, null);
                break;

            case BINARY:
            case OCTAL:
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(notButton, null);
                buttonPositionArray[index++].setButtons(leftParenButton, null);
                buttonPositionArray[index++].setButtons(rightParenButton, null);
                break;

            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(letterAButton, null);
                buttonPositionArray[index++].setButtons(letterBButton, null);
                buttonPositionArray[index++].setButtons(letterCButton, null);
                buttonPositionArray[index++].setButtons(notButton, null);
                buttonPositionArray[index++].setButtons(leftParenButton, null);
                buttonPositionArray[index++].setButtons(rightParenButton, null);
                break;
        }

        // Regions 30 to 34. The digits shown depend on the base: decimal, stats and hexadecimal
        // get 7 to 9, octal only 7, binary none.
        switch (base)
        {
            case DECIMAL:
                buttonPositionArray[index++].setButtons(digit7Button, null);
                buttonPositionArray[index++].setButtons(digit8Button, null);
                buttonPositionArray[index++].setButtons(digit9Button, null);
                buttonPositionArray[index++].setButtons(deleteButton, null);
                buttonPositionArray[index++].setButtons(clearAllButton, null);
                break;

            // Stats is the only base that pairs clear-all with clearStatisticsButton.
            case STATS:
                buttonPositionArray[index++].setButtons(digit7Button, null);
                buttonPositionArray[index++].setButtons(digit8Button, null);
                buttonPositionArray[index++].setButtons(digit9Button, null);
                buttonPositionArray[index++].setButtons(deleteButton, null);
                buttonPositionArray[index++].setButtons(clearAllButton, clearStatisticsButton);
                break;

            case BINARY:
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(deleteButton, null);
                buttonPositionArray[index++].setButtons(clearAllButton, null);
                break;

            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(digit7Button, null);
                buttonPositionArray[index++].setButtons(digit8Button, null);
                buttonPositionArray[index++].setButtons(digit9Button, null);
                buttonPositionArray[index++].setButtons(deleteButton, null);
                buttonPositionArray[index++].setButtons(clearAllButton, null);
                break;

            case OCTAL:
                buttonPositionArray[index++].setButtons(digit7Button, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(deleteButton, null);
                buttonPositionArray[index++].setButtons(clearAllButton, null);
                break;
        }

        // Regions 35 to 39; binary drops digits 4 to 6, and decimal and stats pair 4 with the
        // light-speed constant.
        switch (base)
        {
            case DECIMAL:
            case STATS:
                buttonPositionArray[index++].setButtons(digit4Button, lightSpeedButton);
                buttonPositionArray[index++].setButtons(digit5Button, null);
                buttonPositionArray[index++].setButtons(digit6Button, null);
                buttonPositionArray[index++].setButtons(multiplyButton, null);
                buttonPositionArray[index++].setButtons(divideButton, modButton);
                break;

            case BINARY:
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(multiplyButton, null);
                buttonPositionArray[index++].setButtons(divideButton, modButton);
                break;

            case OCTAL:
            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(digit4Button, null);
                buttonPositionArray[index++].setButtons(digit5Button, null);
                buttonPositionArray[index++].setButtons(digit6Button, null);
                buttonPositionArray[index++].setButtons(multiplyButton, null);
                buttonPositionArray[index++].setButtons(divideButton, modButton);
                break;
        }

        // Regions 40 to 44; binary keeps only digit 1, octal and hexadecimal keep 1 to 3, and
        // decimal and stats pair 1 to 3 with the pi, Euler and gravity keys.
        switch (base)
        {
            case DECIMAL:
            case STATS:
                buttonPositionArray[index++].setButtons(digit1Button, piButton);
                buttonPositionArray[index++].setButtons(digit2Button, eulerButton);
                buttonPositionArray[index++].setButtons(digit3Button, gravityButton);
                buttonPositionArray[index++].setButtons(addButton, null);
                buttonPositionArray[index++].setButtons(subtractButton, null);
                break;

            case BINARY:
                buttonPositionArray[index++].setButtons(digit1Button, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(emptyButton, null);
                buttonPositionArray[index++].setButtons(addButton, null);
                buttonPositionArray[index++].setButtons(subtractButton, null);
                break;

            case OCTAL:
            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(digit1Button, null);
                buttonPositionArray[index++].setButtons(digit2Button, null);
                buttonPositionArray[index++].setButtons(digit3Button, null);
                buttonPositionArray[index++].setButtons(addButton, null);
                buttonPositionArray[index++].setButtons(subtractButton, null);
                break;
        }

        // Regions 45 to 49. In every base these pair the bottom row with the file manager,
        // spreadsheet, rate, settings and help keys; fileManagerButton and rateAppButton may be
        // null.
        switch (base)
        {
            case DECIMAL:
            case STATS:
                buttonPositionArray[index++].setButtons(digit0Button, fileManagerButton);
                buttonPositionArray[index++].setButtons(pointButton, spreadsheetButton);
                buttonPositionArray[index++].setButtons(exponentButton, rateAppButton);
                buttonPositionArray[index++].setButtons(plusMinusButton, settingsButton);
                buttonPositionArray[index++].setButtons(equalsButton, helpButton);
                break;

            case BINARY:
            case OCTAL:
            case HEXADECIMAL:
                buttonPositionArray[index++].setButtons(digit0Button, fileManagerButton);
                buttonPositionArray[index++].setButtons(emptyButton, spreadsheetButton);
                buttonPositionArray[index++].setButtons(emptyButton, rateAppButton);
                buttonPositionArray[index++].setButtons(plusMinusButton, settingsButton);
                buttonPositionArray[index++].setButtons(equalsButton, helpButton);
                break;
        }
    }

    // Starts SheetActivity with an explicit intent that carries no extras.
    void openSpreadsheet()
    {
        Intent intent = new Intent(this, com.evvelix.procalc.sheet.SheetActivity.class);
        startActivity(intent);
    }

    // Starts a compiled function on a new ProgramRunner thread so the UI thread keeps handling
    // input. While runThread is non-null, a second start shows program_is_still_running instead. A
    // null function only clears currentProgram.
    public void startProgram(Function function)
    {
        currentProgram = null;

        if (function != null)
        {
            // Create a thread to execute the program so that
            // the main UI thread is not blocked
            if (runThread == null)
            {
                // A fresh output buffer and cleared stop flag are set before the thread starts, so
                // the runner never sees the previous run's output or stop request.
                outputBuffer = new StringBuffer();
                stopRequested = false;
                running = true;
                runThread = new Thread(new ProgramRunner(this, function));
                runThread.start();
            }
            else
            {
                showMessageDialog(R.string.error, R.string.program_is_still_running);
            }
        }
    }

    // Opens the help activity class supplied by the host; when the host returns null nothing
    // happens and the key highlight stays.
    void openHelp()
    {
        // Define the class to use for the help files
        Class resolvedClass = programHost.getHelpActivity(this);
        if (resolvedClass != null)
        {
            clearSelectedButton(null);
            startActivity(new Intent(this, resolvedClass));
        }
    }

    // Sends the app title as subject and the store URL as text through a chooser titled with the
    // share text, so the user picks the receiving app.
    void shareApp()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppStrings.getAppTitle());
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppStrings.getStoreUrl());
        startActivity(Intent.createChooser(sharingIntent, AppStrings.getShareText()));
    }

    // Clears any key highlight, then opens SettingsActivity.
    void openSettings()
    {
        clearSelectedButton(null);
        startActivity(new Intent(this, SettingsActivity.class));
    }

    // Starts the host's file manager activity when the host returns one; the same non-null test
    // decides whether fileManagerButton exists.
    void openFileManager()
    {
        Class resolvedClass = programHost.getFileManagerActivity();
        if (resolvedClass != null)
        {
            clearSelectedButton(null);
            startActivity(new Intent(this, resolvedClass));
        }
    }

    void rateApp()
    {
        // Rating requires isNetworkAvailable() from the host. Otherwise the network explanation
        // dialog is shown instead.
        if (programHost.isNetworkAvailable())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.rate_app));
            WebView webView = new WebView(this);
            webView.loadUrl("file:///android_asset/rateapp.html");
            builder.setView(webView);
            // The only button is labelled rate_app and handled by UrlOpenListener; the WebView
            // shows rateapp.html from the assets.
            builder.setPositiveButton(R.string.rate_app, new UrlOpenListener(ProCalcActivity.this));

            AlertDialog alert = builder.create();
            alert.getWindow();
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.show();
        }
        else
        {
            showNetworkDialog();
        }
    }

    // Returns the buffer of the current or most recent run, or null before any run.
    public StringBuffer getOutputBuffer()
    {
        return outputBuffer;
    }

    // Returns the field that startProgram resets to null.
    public CanvasView getCurrentProgram()
    {
        return currentProgram;
    }

    // Builds the screen: finds the host and calculator state, loads drawables and option names,
    // creates the view and every key, and then sets the content view. Regions are not assigned
    // here; onResume does that after compiling the slots.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate> called");

        // Locate the calculator host application
        application = getApplication();
        // When the application is a CalculatorHost its shared state is used; otherwise a local
        // Calculator is made and programHost stays null.
        if (application != null)
        {
            if (application instanceof CalculatorHost)
            {
                programHost = (CalculatorHost) application;
                calculatorEngine = programHost.getState();
            }
            else
            {
                calculatorEngine = new Calculator(this);
            }
        }

        // Each newly created activity replaces the static instance, so getInstance returns the
        // most recent one.
        this.instance = this;

        if (programHost != null)
        {
            // The host's getName2 result serves as the registration key; without a host it stays
            // null.
            registrationKey = programHost.getName2();
        }

        resources = getResources();

        preferences = PreferenceStore.getPreferences(this);

        // Get the button icons resources
        whiteButton = resources.getDrawable(R.drawable.white_button);
        greyButton = resources.getDrawable(R.drawable.grey_button);
        redButton = resources.getDrawable(R.drawable.red_button);
        blueButton = resources.getDrawable(R.drawable.blue_button);
        greenButton = resources.getDrawable(R.drawable.green_button);
        yellowButton = resources.getDrawable(R.drawable.yellow_button);
        lightBlueButton = resources.getDrawable(R.drawable.light_blue_button);
        orangeButton = resources.getDrawable(R.drawable.orange_button);
        evvelixButton = resources.getDrawable(R.drawable.evvelix_button);

        modeNames = new String[]{
                resources.getString(R.string.binary),
                resources.getString(R.string.octal),
                resources.getString(R.string.decimal),
                resources.getString(R.string.hexadecimal),
                resources.getString(R.string.statistics)
        };

        formatNames = new String[]{
                resources.getString(R.string.normal_format),
                resources.getString(R.string.fixed_format),
                resources.getString(R.string.scientific_format),
                resources.getString(R.string.engineering_format),
                resources.getString(R.string.fractional_format)
        };

        angleNames = new String[]{
                resources.getString(R.string.degrees),
                resources.getString(R.string.radians),
                resources.getString(R.string.gradians),
                resources.getString(R.string.hyperbolic)
        };

        // Kept in the same order as angleNames: index 1 pairs radians with RAD and index 3 pairs
        // hyperbolic with HYPERBOLIC.
        angleUnits = new AngleMode[]{
                AngleMode.DEG,
                AngleMode.RAD,
                AngleMode.GRAD,
                AngleMode.HYPERBOLIC
        };

        wordSizeNames = new String[]{
                resources.getString(R.string.eight_bits),
                resources.getString(R.string.sixteen_bits),
                resources.getString(R.string.thirtytwo_bits),
                resources.getString(R.string.sixtyfour_bits)
        };

        // Kept in the same order as wordSizeNames, so index 2 pairs the thirty-two-bit name with
        // WORD_32_BITS.
        wordSizes = new WordSize[]{
                WordSize.WORD_8_BITS,
                WordSize.WORD_16_BITS,
                WordSize.WORD_32_BITS,
                WordSize.WORD_64_BITS
        };

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // Initialise the calculator view
        calculatorView = new CalculatorView(this, calculatorEngine);
        calculatorView.setOnTouchListener(this);

        // Height 0 with weight 1 makes the calculator view fill the whole vertical layout.
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        calculatorView.setLayoutParams(params1);
        rootLayout.addView(calculatorView);
        // Has to follow the drawable loads and the registrationKey lookup, since every key is
        // built from the drawables and the rate key depends on the key.
        createButtons();

        // The full-screen flag is set on the window before setContentView installs the layout.
        if (SettingsActivity.isFullScreen(this))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        setContentView(rootLayout);
    }

    // Inflates the menu resource; returning true lets the menu be shown.
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        Logger.log(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    // Only logs; nothing is released here, so a running program thread is not stopped when the
    // activity is destroyed.
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.log(TAG, "onDestroy> called");
    }

    // Maps each menu id to the same action as the matching key; unknown ids return false so the
    // framework can handle them.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        Logger.log(TAG, "onOptionsItemSelected");
        int id = item.getItemId();
        if (id == R.id.fileManager)
        {
            openFileManager();
        }
        else if (id == R.id.share)
        {
            shareApp();
        }
        else if (id == R.id.settings)
        {
            openSettings();
        }
        else if (id == R.id.rateApp)
        {
            rateApp();
        }
        else if (id == R.id.spreadsheet)
        {
            openSpreadsheet();
        }
        else if (id == R.id.help)
        {
            openHelp();
        }
        else
        {
           handled = false;
        }
        return handled;
    }

    // Only logs; no state is saved when the activity pauses.
    @Override
    protected void onPause()
    {
        super.onPause();
        Logger.log(TAG, "onPause> called");
    }

    // Runs each time the menu is about to be shown, so the rate item's visibility always follows
    // the current registrationKey.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        Logger.log(TAG, "onPrepareOptionsMenu");

        // Show the rate app item only when a registration key is present
        MenuItem item = menu.findItem(R.id.rateApp);
        if (item != null)
        {
            // Same test createButtons uses for rateAppButton, so the menu item and the key appear
            // together.
            if (registrationKey != null)
            {
                item.setEnabled(true);
                item.setVisible(true);
            }
            else
            {
                item.setEnabled(false);
                item.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Logger.log(TAG, "onRestart> called");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.log(TAG, "onRestoreInstanceState> called");
    }

    // Recompiles every slot on each resume, loading each slot's file again from the host's current
    // file name, then lays out the regions for the current mode.
    @Override
    protected void onResume()
    {
        super.onResume();
        Logger.log(TAG, "onResume> called");

        // Automatically compile the current program
        for (int i = 0; i < programs.length; i++)
        {
            // Each compile can open its own error dialog, so several can stack when several slots
            // fail.
            compileProgram(i);
        }

        // Now layout the buttons to match the mode
        KeyRegion[] buttonPositionArray = calculatorView.getButtonPositionArray();
        // Skipped when the view has no regions yet.
        if (buttonPositionArray != null)
        {
            layoutButtons(buttonPositionArray);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b)
    {
        super.onSaveInstanceState(b);
        Logger.log(TAG, "onSaveInstanceState> called");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Logger.log(TAG, "onStart> called");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger.log(TAG, "onStop> called");
    }
}
