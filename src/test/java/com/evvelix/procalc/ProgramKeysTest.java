/*
 * Runs the program keys on a real calculator under native graphics, so drawn pixels can be read
 * back. Each program is saved as a file, loaded into a slot through the Shift+Pn slot menu, run
 * with Pn, and waited on by polling until its run thread is cleared. Dialogs opened by the running
 * program are found by title and answered through their buttons or list rows. Results are read
 * from the engine's display, from memories, from the output dialog's text, and from bitmaps drawn
 * from the program's canvas view. The helpers idle the main looper while the program thread keeps
 * running, so answers and drawing reach the screen.
 */
package com.evvelix.procalc;

import static com.evvelix.procalc.StartAppTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.visualisationsystems.procalc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program keys as a user drives them: Shift+Pn's slot menu, Pn's runs, and the dialogs a
 * running program shows, answered by clicking them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramKeysTest
{
    /**
     * JUnit makes a new instance for each test, so each test starts with a freshly built
     * calculator.
     */
    private final ActivityController<ProCalcActivity> controller = Robolectric.buildActivity(ProCalcActivity.class).setup();
    private final ProCalcActivity activity = controller.get();

    @Test
    public void newProgramIsBoundEditedOnDiskAndRunOnTheDisplayValue() throws Exception {
        // Row 0 of slot P1's menu asks for a new program's file name.
        slotMenu(0, 0);
        Dialog create = ShadowDialog.getLatestDialog();
        find(create, EditText.class).setText("Twice.bas");
        ((AlertDialog) create).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The OK click posts its work; idling makes the file and the editor intent appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File file = new File(activity.getFilesDir(), "Twice.bas");
        // A new program is written from a template that starts with FUNCTION EMPTY.
        assertTrue(ProgramFile.loadFile(file).getProgramText().startsWith("FUNCTION EMPTY"));
        new ProgramFile("FUNCTION TWICE(X AS DOUBLE) AS DOUBLE\nTWICE = 2 * X\nEND FUNCTION").saveFile(file);
        // The program is changed on disk behind the calculator; the pause and resume make it
        // reload the slot from the file.
        controller.pause().resume();
        // Region 41 is digit 2, so P1 runs TWICE(2) = 4 on the displayed value.
        touch(activity, 41);
        touch(activity, 0);
        awaitEnd();
        assertEquals("4.", activity.calculatorEngine.formatDisplay());
        // The running dialog is cleared once the program ends.
        assertEquals(null, activity.runningDialog);
        slotMenu(0, 2);
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSlotLoadedKeepsItsLabelOverARestartUntilEjected() {
        // Row 1 loads a program; the file chooser first enters the Examples folder, then picks
        // Square.bas.
        slotMenu(1, 1);
        pickFile("Examples");
        pickFile("Square.bas");
        assertEquals("x*x", label(activity, 1));
        controller.pause().stop().destroy();
        // The label must survive destroying and rebuilding the calculator, so it comes from stored
        // state.
        ProCalcActivity restarted = Robolectric.buildActivity(ProCalcActivity.class).setup().get();
        assertEquals("x*x", label(restarted, 1));
        touch(restarted, 6);
        touch(restarted, 1);
        // Row 3 ejects the slot, clearing both its label and its file name.
        pick(ShadowDialog.getLatestDialog(), 3);
        assertEquals(null, label(restarted, 1));
        assertEquals(null, restarted.programHost.getSoftKeyFileName(1));
    }

    @Test
    public void severalEntryPointsAreOfferedInAList() throws Exception {
        // Two functions, PLUS1 and MINUS1; load adds FUNCTION before the first and END FUNCTION
        // after the last.
        load(2, "PLUS1(X AS DOUBLE) AS DOUBLE\nPLUS1 = X + 1\nEND FUNCTION\nFUNCTION MINUS1(X AS FLOAT) AS DOUBLE\nMINUS1 = X - 1");
        // Regions 41, 46 and 36 enter 2.5; region 2 is P3, slot 2.
        for (int key : new int[] { 41, 46, 36, 2 }) {
            touch(activity, key);
        }
        // Row 1 of the entry point list is MINUS1: 2.5 − 1 = 1.5.
        pick(ShadowDialog.getLatestDialog(), 1);
        awaitEnd();
        assertEquals("1.5", activity.calculatorEngine.formatDisplay());
    }

    @Test
    public void compileErrorsAreListedWithTheirLines() {
        load(0, "BAD(X AS DOUBLE) AS DOUBLE\nBAD = X +\nY = 1");
        // Loading a program that fails to compile lists its errors, each with its line number.
        ListView errors = find(ShadowDialog.getLatestDialog(), ListView.class);
        assertEquals("Line 2: Syntax error", errors.getAdapter().getItem(0));
        assertEquals("Line 3: Unknown name Y", errors.getAdapter().getItem(1));
        // A function with no parameters gives no entry point, so touching P2 shows that title
        // instead of running.
        load(1, "NONE() AS DOUBLE\nNONE = 1");
        touch(activity, 1);
        assertEquals(activity.getString(R.string.no_entry_points_found), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void printInputAlertSelectAndMemoriesHandTheirAnswersToTheProgram() throws Exception {
        // The answers are N = 5, the neutral button and row 1; 5 + 10 × 1 + 100 × 2 = 215, so the
        // neutral answer counts as 1 and row 1 as 2.
        load(0, "ASK(X AS DOUBLE) AS DOUBLE\nDIM N AS DOUBLE\nDIM L(2) AS STRING\nL(1) = \"one\"\nL(2) = \"two\"\n"
                + "CALL PRINT(\"hello\")\nCALL INPUT(\"N?\", N)\nCALL SETMEMORY(4, N)\n"
                + "ASK = GETMEMORY(4) + 10 * ALERT(\"T\", \"M\", \"A\", \"B\", \"C\", TRUE) + 100 * SELECT(\"Which?\", L, TRUE)");
        touch(activity, 0);
        // Each dialog appears only when the program thread gets to it, so each is awaited by title
        // before being answered.
        AlertDialog input = awaitDialog("N?");
        find(input, EditText.class).setText("5");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog alert = awaitDialog("T");
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AlertDialog select = awaitDialog("Which?");
        select.getListView().performItemClick(null, 1, 1);
        awaitEnd();
        assertEquals("215.", activity.calculatorEngine.formatDisplay());
        // The memory set by the program stays in the engine after the run.
        assertEquals(5, activity.calculatorEngine.getMemory(4), 0);
        // The printed text is shown in the output dialog after the run.
        assertEquals("hello\n", output());
    }

    @Test
    public void aDrawingShowsOnTheCanvasUntilStopIsPressed() throws Exception {
        load(0, "DRAW(X AS DOUBLE) AS DOUBLE\nCALL GRAPHICS\nCALL SETCOLOR(255, 255, 255)\nCALL CLS\n"
                + "CALL SETCOLOR(255, 0, 0)\nCALL FILLRECT(10, 10, 100, 50)\nCALL GSAVE\nCALL TRANSLATE(200, 100)\n"
                + "CALL SETCOLOR(0, 0, 255)\nCALL FILLCIRCLE(0, 0, 40)\nCALL GRESTORE\nCALL SETSTROKEWIDTH(5)\n"
                + "CALL SETCOLOR(0, 128, 0)\nCALL DRAWLINE(10, 200, 300, 200)\nCALL FILLPIE(10, 250, 100, 100, 0, 90)\n"
                + "CALL DRAWSTRING(\"Hi\", 150, 300)\nCALL REPAINT\nWHILE TRUE\nWEND");
        touch(activity, 0);
        awaitDialog(activity.getString(R.string.program_running));
        // The program loops forever after REPAINT, so the test waits until the green pie at (70,
        // 310) is on the canvas instead of waiting for the end.
        until(() -> activity.currentProgram != null && snapshot(activity.currentProgram).getPixel(70, 310) == 0xff008000);
        Bitmap canvas = snapshot(activity.currentProgram);
        save(canvas, "drawing");
        // (50, 30) is inside the red rectangle, and (200, 100) is the blue circle's centre after
        // the translation.
        assertEquals(0xffff0000, canvas.getPixel(50, 30));
        assertEquals(0xff0000ff, canvas.getPixel(200, 100));
        // After GRESTORE the green line is drawn untranslated along y = 200, five pixels wide.
        assertEquals(0xff008000, canvas.getPixel(150, 200));
        // (30, 280) is untouched and keeps the white from CLS.
        assertEquals(0xffffffff, canvas.getPixel(30, 280));
        // Pressing P1 again while the program runs only shows that it is still running.
        touch(activity, 0);
        assertEquals(activity.getString(R.string.program_is_still_running), find(ShadowDialog.getLatestDialog(), TextView.class).getText().toString());
        ((AlertDialog) activity.runningDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitEnd();
        assertEquals("*** BREAK *** at line 18\n", output());
    }

    @Test
    public void aTouchOnAPlottedGraphGivesItsCoordinate() throws Exception {
        // The graph runs from (0, 0) to (2, 4); the program loops until TOUCHUP returns a point
        // other than −1, then turns it into an x value.
        load(0, "T(X AS DOUBLE) AS DOUBLE\nDIM XS(2) AS DOUBLE\nDIM YS(2) AS DOUBLE\nDIM B(8) AS DOUBLE\nDIM P AS INTEGER\n"
                + "XS(2) = 2\nYS(2) = 4\nCALL GRAPHICS\nCALL PLOTGRAPH(2, XS, YS, \"x\", \"y\", 3, 0, 2, 0, 4, TRUE, B)\n"
                + "P = -1\nWHILE P = -1\nP = TOUCHUP()\nWEND\nT = GRAPHX(P, B)");
        touch(activity, 0);
        until(() -> activity.currentProgram != null && activity.currentProgram.isReady());
        View canvas = activity.currentProgram;
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Down and up at the right edge of the canvas, so the x value read back is the graph's
            // largest, 2.
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, canvas.getWidth(), 50, 0));
        }
        awaitEnd();
        assertEquals("2.", activity.calculatorEngine.formatDisplay());
    }

    @Test
    public void aProgramWritesCellsAndReadsThemBack() throws Exception {
        // The cell value 21 must outlast NEWSHEET by a save and load round trip; with X = 2, from
        // region 41, the result is 2 × 21 = 42.
        load(0, "CELLS(X AS DOUBLE) AS DOUBLE\nCALL NEWSHEET\nCALL SETCELLVALUE(2, 3, \"21\")\n"
                + "IF SAVESHEET(\"cells.xml\") AND EXISTS(\"cells.xml\") THEN\nCALL NEWSHEET\n"
                + "IF LOADSHEET(\"cells.xml\") THEN\nCELLS = X * GETCELLVALUE(2, 3)\nEND IF\nEND IF");
        touch(activity, 41);
        touch(activity, 0);
        awaitEnd();
        assertEquals("42.", activity.calculatorEngine.formatDisplay());
    }

    @Test
    public void keynameLabelsTheKey() throws Exception {
        // A KEYNAME function sets the key's label, here "Sq" + "r" = "Sqr", without opening a
        // calling dialog.
        load(3, "KEYNAME() AS STRING\nKEYNAME = \"Sq\" + \"r\"");
        until(() -> "Sqr".equals(label(activity, 3)));
        assertEquals(null, activity.callingDialog);
    }

    @Test
    public void equalValuesArePlottedAsAFlatLineInsideTheGraph() throws Exception {
        // Both y values are 0, so the plotted line is flat.
        load(0, "FLAT(X AS DOUBLE) AS DOUBLE\nDIM XS(2) AS DOUBLE\nDIM YS(2) AS DOUBLE\nXS(2) = 2\nCALL GRAPHICS\n"
                + "CALL SETCOLOR(255, 255, 255)\nCALL CLS\nCALL SETCOLOR(0, 0, 0)\nCALL PLOTGRAPH(2, XS, YS)");
        touch(activity, 0);
        until(() -> activity.currentProgram != null && activity.currentProgram.isReady());
        View canvas = activity.currentProgram;
        awaitEnd();
        // The top centre pixel stays white, so the flat line is drawn inside the graph rather than
        // on its top edge.
        assertEquals(0xffffffff, snapshot(canvas).getPixel(canvas.getWidth() / 2, 0));
    }

    // Helpers

    /** Writes FUNCTION text END FUNCTION to a file of its own and loads it into the slot by its menu. */
    private void load(int slot, String text) {
        String name = "P" + slot + ".bas";
        // Each slot gets a file of its own, P0.bas to P3.bas, in the app's files directory.
        new ProgramFile("FUNCTION " + text + "\nEND FUNCTION").saveFile(new File(activity.getFilesDir(), name));
        slotMenu(slot, 1);
        pickFile(name);
    }

    private void pickFile(String name) {
        // Looks the name up among the file chooser's current entries and picks that row; the
        // chooser must already be open.
        for (int i = 0; i < FileChooser.entries.length; i++) {
            if (FileChooser.entries[i].getFile().getName().equals(name)) {
                pick(ShadowDialog.getLatestDialog(), i);
                return;
            }
        }
        // Fails the test when no entry has that name.
        throw new AssertionError(name);
    }

    private static String output() {
        // The output is the first text view in the latest dialog.
        return find(ShadowDialog.getLatestDialog(), TextView.class).getText().toString();
    }

    private static Bitmap snapshot(View view) {
        // Draws the view into a bitmap of its own size; the native graphics mode makes the pixels
        // real.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String label(ProCalcActivity activity, int slot) {
        return activity.calculatorView.getButtonPositionArray()[slot].getNormalButton().getLabel();
    }

    /** Shift+Pn, then the menu's row. */
    private void slotMenu(int slot, int row) {
        touch(activity, 6);
        touch(activity, slot);
        pick(ShadowDialog.getLatestDialog(), row);
    }

    private static void pick(Dialog dialog, int row) {
        ListView list = find(dialog, ListView.class);
        // The row's own view is passed with the click, and idling then lets the click's posted
        // work finish.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, the program thread going on meanwhile, until the condition holds; at most 10 s. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms; one more idle after the loop, then the condition must hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private void awaitEnd() throws InterruptedException {
        until(() -> activity.runThread == null);
    }

    private static AlertDialog awaitDialog(String title) throws InterruptedException {
        // String.valueOf turns a missing title into "null", so the comparison never throws.
        until(() -> title.equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The first view of that type in a dialog's own view. */
    static <T extends View> T find(Dialog dialog, Class<T> type) {
        // android.R.id.custom holds the view set on the dialog, so the search skips the dialog's
        // own title and buttons.
        return find(dialog.findViewById(android.R.id.custom), type);
    }

    /**
     * Depth-first search in child order that returns the first match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
