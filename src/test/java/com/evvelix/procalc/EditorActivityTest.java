/*
 * Runs the program editor through its menu as a user does, on program files written straight into
 * the app's files directory. Each test opens the editor on a file Uri and reads its text from the
 * EditText that is the root view of the fragment in the container. Cursor positions are turned
 * into line numbers to check compile errors and go-to-line. One test goes through a full cycle: a
 * calculator key opens the editor, the program is named and changed, and that key then runs the
 * changed program. Dialogs are answered through their shadows, and the main looper is idled after
 * each click that posts work.
 */
package com.evvelix.procalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.helpviewer.HelpViewerActivity;
import com.visualisationsystems.procalc.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The program editor's jobs, driven through its menu as a user does. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest
{
    /**
     * One function, F(X) = X + 1; the slot test replaces its "+ 1" by index, so that text must
     * appear once.
     */
    static final String PROGRAM = "FUNCTION F(X AS DOUBLE) AS DOUBLE\n  F = X + 1\nEND FUNCTION";

    /**
     * Saves a ProgramFile with the given key name under the app's files directory and returns its
     * file; a null key name leaves the key unnamed, which the slot test depends on.
     */
    static File program(String name, String keyName, String text) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ProgramFile program = new ProgramFile(text);
        program.setKeyName(keyName);
        program.savePath(file.getPath());
        return file;
    }

    static EditText text(EditorActivity editor) {
        // The editor's text view is the root view of the fragment held in the container.
        return (EditText) editor.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    static int cursorLine(EditorActivity editor) {
        EditText text = text(editor);
        return text.getText().toString().substring(0, text.getSelectionStart()).split("\n", -1).length;
    }

    static ActivityController<EditorActivity> open(File file) {
        // The editor takes its file from the intent's data Uri.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).setData(Uri.fromFile(file));
        return Robolectric.buildActivity(EditorActivity.class, intent).setup();
    }

    @Test
    public void slotMenuEditsTheProgramAndTheKeyRunsTheChange() throws Exception {
        File file = program("slot.bas", null, PROGRAM);
        ((CalculatorHost) RuntimeEnvironment.getApplication()).setSoftKeyFileName(0, file.getPath());
        ActivityController<ProCalcActivity> calculator = Robolectric.buildActivity(ProCalcActivity.class).setup();
        // Region 6 is Shift and region 0 is P1; together they open the slot menu.
        StartAppTest.touch(calculator.get(), 6);
        StartAppTest.touch(calculator.get(), 0);
        ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Row 2 of the slot menu starts the editor on that slot's file.
        menu.performItemClick(null, 2, 0);
        Intent intent = shadowOf(calculator.get()).getNextStartedActivity();
        // The calculator is paused and stopped while the editor runs, then restarted later, as it
        // would be behind another activity.
        calculator.pause().stop();

        ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        // The program has no key name, so the editor asks for one first.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.get().getString(R.string.set_key_name), shadowOf(dialog).getTitle());
        ((EditText) shadowOf(dialog).getView()).setText("Inc");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText text = text(editor.get());
        // Turns F = X + 1 into F = X * 2 by replacing the three characters "+ 1".
        text.getText().replace(PROGRAM.indexOf("+ 1"), PROGRAM.indexOf("+ 1") + 3, "* 2");
        // Home saves and closes the editor; the key label and the result after the restart show
        // the change reached the file.
        shadowOf(editor.get()).clickMenuItem(android.R.id.home);
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();

        // Restarting the calculator reloads the slot, which brings in the new key name and
        // program.
        calculator.restart().resume();
        assertEquals("Inc", calculator.get().calculatorView.getButtonPositionArray()[0].getNormalButton().getLabel());
        // Regions 41 and 40 are digits 2 and 1, so 21 is entered and P1 runs F(21) = 21 * 2 = 42.
        for (int region : new int[] { 41, 40, 0 }) {
            StartAppTest.touch(calculator.get(), region);
        }
        // The program runs on its own thread; the loop idles the main looper for up to 1000 rounds
        // of 10 ms until runThread is cleared.
        for (int i = 0; i < 1000 && calculator.get().runThread != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42.", calculator.get().calculatorEngine.formatDisplay());
    }

    @Test
    public void textTypedWithNoFileOutlivesAPause() {
        // No intent data, so there is no file behind the text.
        ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class).setup();
        text(editor.get()).setText(PROGRAM);
        // A pause and resume must keep the typed text even with no file to save it to.
        editor.pause().resume();
        assertEquals(PROGRAM, text(editor.get()).getText().toString());
    }

    @Test
    public void compileMovesBetweenTwoErrorsAndReportsSuccess() {
        EditorActivity editor = open(program("errors.bas", "E", "FUNCTION G(X AS DOUBLE) AS DOUBLE\n"
                + "  G = (X + 1\n  Y = 2\nEND FUNCTION")).get();
        shadowOf(editor).clickMenuItem(R.id.compile);
        shadowOf(Looper.getMainLooper()).idle();
        // Compiling puts the cursor on the first error's line and shows its message.
        assertEquals(2, cursorLine(editor));
        assertEquals("Line 2: ) expected", ShadowToast.getTextOfLatestToast());
        Menu menu = shadowOf(editor).getOptionsMenu();
        // At the first error only "next" is offered; "previous" is hidden.
        assertTrue(menu.findItem(R.id.nextError).isVisible());
        assertFalse(menu.findItem(R.id.prevError).isVisible());
        shadowOf(editor).clickMenuItem(R.id.nextError);
        assertEquals(3, cursorLine(editor));
        shadowOf(editor).clickMenuItem(R.id.prevError);
        assertEquals(2, cursorLine(editor));

        // The corrected text compiles, and success is shown in a dialog, not a toast.
        text(editor).setText(PROGRAM);
        shadowOf(editor).clickMenuItem(R.id.compile);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.program_compiled), shadowOf(dialog).getTitle());
    }

    @Test
    public void undoAndRedoRestoreTheText() {
        EditorActivity editor = open(program("undo.bas", "U", PROGRAM)).get();
        EditText text = text(editor);
        // Two separate edits: inserting "REM new\n" shifts the text by 8, so the range 8 to 16 is
        // the word FUNCTION, which becomes SUB.
        text.getText().insert(0, "REM new\n");
        text.getText().replace(8, 16, "SUB");
        String edited = text.getText().toString();
        // Two undos are needed, one for each edit, to get back to the saved text.
        shadowOf(editor).clickMenuItem(R.id.undo);
        shadowOf(editor).clickMenuItem(R.id.undo);
        assertEquals(PROGRAM, text.getText().toString());
        // Two redos replay both edits in order.
        shadowOf(editor).clickMenuItem(R.id.redo);
        shadowOf(editor).clickMenuItem(R.id.redo);
        assertEquals(edited, text.getText().toString());
    }

    static int colourAt(EditText text, int index) {
        // Reads the first foreground span over that one character; it fails if the character has
        // none.
        return text.getText().getSpans(index, index + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void typingIsColouredAndZoomAndGoToLineWork() {
        EditorActivity editor = open(program("style.bas", "S", PROGRAM)).get();
        EditText text = text(editor);
        // "REM note\n" fills indexes 0 to 8, so index 13 is the opening quote of "s" and index 17
        // is the F of FUNCTION on the next line.
        text.getText().insert(0, "REM note\nX = \"s\"\n");
        assertEquals(SettingsActivity.getCommentColor(editor), colourAt(text, 0));
        assertEquals(SettingsActivity.getStringColor(editor), colourAt(text, 13));
        assertEquals(SettingsActivity.getKeywordColor(editor), colourAt(text, 17));
        float size = text.getTextSize();
        shadowOf(editor).clickMenuItem(R.id.zoomIn);
        assertTrue(text.getTextSize() > size);
        shadowOf(editor).clickMenuItem(R.id.zoomOut);
        // Zooming out after zooming in restores the exact starting size.
        assertEquals(size, text.getTextSize(), 0);
        shadowOf(editor).clickMenuItem(R.id.gotoLine);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("4");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, cursorLine(editor));
    }

    @Test
    public void opensAProgramChosenInTheFileManager() {
        // The file manager lists the app's files directory, where the program is written.
        program("chosen.bas", "C", PROGRAM);
        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        ViewGroup content = (ViewGroup) files.findViewById(android.R.id.content);
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        int item = 0;
        // Walks the list to the named file; if it were absent the walk would run past the end and
        // throw.
        while (!list.getItemAtPosition(item).toString().equals("chosen.bas")) {
            item++;
        }
        list.performItemClick(null, item, 0);
        // Clicking a program in the file manager starts the editor with that file.
        Intent intent = shadowOf(files).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        assertEquals(PROGRAM, text(editor).getText().toString());
    }

    @Test
    public void menuStartsSettingsAndHelp() {
        // Settings and Help each start their own activity; the editor stays open.
        EditorActivity editor = open(program("menu.bas", "M", PROGRAM)).get();
        shadowOf(editor).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        shadowOf(editor).clickMenuItem(R.id.help);
        assertEquals(HelpViewerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(editor.isFinishing());
    }
}
