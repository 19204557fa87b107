/*
 * Drives the spreadsheet screen end to end under Robolectric with native graphics, the way a user
 * would. Each test begins in openFromTheCalculator, which builds the sheet activity from the
 * intent the calculator starts. Helpers then do the work: touch turns a row and column into a
 * point on the SheetView using the sheet's own row and column sizes, type fills the input row's
 * EditText, toolbar and inputRow pick buttons by position, and ok, pickFormatAndSave and open
 * drive the latest dialog. Asserts read the Sheet in the field sheet; draw renders the window
 * before any shown text is read, and idle runs pending main-looper work after each step.
 */
package com.evvelix.procalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.evvelix.procalc.sheet.FormatToolbar;
import com.evvelix.procalc.sheet.SheetActivity;
import com.evvelix.procalc.sheet.grid.SheetView;
import com.evvelix.procalc.sheet.io.CellFormat;
import com.evvelix.procalc.sheet.io.Sheet;
import com.visualisationsystems.procalc.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The spreadsheet's jobs, opened from the calculator's key and driven by taps, the input row and
 * the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SheetJobsTest
{
    /**
     * Kept so the restart test can take the activity through pause, stop and destroy before
     * opening a new one.
     */
    private ActivityController<SheetActivity> activityController;
    private SheetActivity activity;
    /**
     * Reassigned whenever openFromTheCalculator runs again, so after a restart it names the new
     * activity's sheet.
     */
    private Sheet sheet;

    @Before
    public void openFromTheCalculator() {
        // Clearing the sheet the application holds means the activity starts without one left by
        // an earlier test.
        ProCalcApplication.getInstance().setSheet(null);
        ProCalcActivity calculator = Robolectric.buildActivity(ProCalcActivity.class).setup().get();
        // Touches on key regions 6 and 46 make the calculator start the sheet activity; its intent
        // is taken from the shadow and replayed below rather than followed.
        StartAppTest.touch(calculator, 6);
        StartAppTest.touch(calculator, 46);
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        // Any AsyncTask then runs its background work on the calling thread, so work the activity
        // hands to one has finished once idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activityController = Robolectric.buildActivity(SheetActivity.class, intent).setup();
        activity = activityController.get();
        sheet = activity.getModel().getSheet();
    }

    @Test
    public void formulasAreEnteredAndRecalculated() {
        // Done commits the entry and moves the cursor one row down, so a later type without a tap
        // lands in the next row.
        tap(0, 0);
        type("2", true);
        // =A1+A2 by taps on the cells while the input has focus, ended with the tick; A2 is empty
        tap(2, 0);
        // The "=" is typed without Done, so the input keeps focus and the next two taps insert A1
        // and A2 as references instead of moving the cursor; inputRow(2) is the tick that commits.
        type("=", false);
        tap(0, 0);
        input().append("+");
        tap(1, 0);
        inputRow(2).performClick();
        draw();
        assertEquals("=A1+A2", sheet.getCellFormat(2, 0).getText());
        assertEquals("2.000000", shown(2, 0));
        tap(1, 0);
        type("3", true);
        tap(0, 0);
        type("10", true);
        draw();
        assertEquals("13.000000", shown(2, 0));
        // the fx list puts a function between the brackets; the cross empties the input
        type("=", false);
        // After the Done on A1 the cursor is on A2, so the formula built through the fx list lands
        // there, replacing its 3.
        ExpandableListView functions = find((ViewGroup) dialogAfter(inputRow(0)).getWindow().getDecorView(),
                ExpandableListView.class);
        // Flat position 0 is the first group's header, and clicking it expands the group; flat
        // position 1 + 13 is then that group's fourteenth child.
        functions.performItemClick(null, 0, 0);
        functions.performItemClick(null, 1 + 13, 0);
        // The selection left between the brackets is replaced with the arguments.
        input().getText().replace(input().getSelectionStart(), input().getSelectionEnd(), "2,3");
        inputRow(2).performClick();
        draw();
        assertEquals("8.000000", shown(1, 0));
        type("junk", false);
        inputRow(3).performClick();
        assertEquals("", input().getText().toString());
    }

    @Test
    public void aFormatIsAppliedAndUndone() throws Exception {
        // A1 gets 1.5 and, after Done moves down, A2 gets =A1*2.
        tap(0, 0);
        type("1.5", true);
        type("=A1*2", true);
        tap(0, 0);
        // Toolbar index 9 makes A1 bold; the format dialog is then opened from the options menu.
        toolbar(9).performClick();
        shadowOf(activity).clickMenuItem(R.id.format_cells);
        // Entry 2 of the cell format list gives the two-decimal text asserted below, and entry 1
        // of the colour list gives the top border colour.
        Dialog format = ShadowDialog.getLatestDialog();
        ((Spinner) format.findViewById(R.id.cellFormat)).setSelection(2);
        ((Spinner) format.findViewById(R.id.topBorderColorSpinner)).setSelection(1);
        // Idling lets the spinners' listeners run before back closes the dialog; the asserts show
        // the choices apply with no button pressed.
        idle();
        format.onBackPressed();
        idle();
        draw();
        CellFormat cell = sheet.getCellFormat(0, 0);
        assertEquals("1.50", shown(0, 0));
        assertEquals(0xffff0000, cell.getTopBorderColor());
        assertTrue(cell.isBold());
        StartAppTest.screenshot(activity, "sheet");
        // Index 2 undoes one step at a time: first the dialog's changes, which brings back the
        // six-decimal text, then the bold; index 3 redoes the bold.
        toolbar(2).performClick();
        assertEquals("1.500000", shown(0, 0));
        toolbar(2).performClick();
        assertFalse(sheet.getCellFormat(0, 0).isBold());
        toolbar(3).performClick();
        assertTrue(sheet.getCellFormat(0, 0).isBold());
    }

    @Test
    public void rowsAreInsertedAndDeletedWithTheirReferences() {
        // A1 gets 5 and A2 gets =A1*2.
        tap(0, 0);
        type("5", true);
        type("=A1*2", true);
        // Column -1 is the row header, so the whole first row is chosen; index 18 inserts a row
        // there once confirmed, moving the formula to A3 and its reference to A2.
        tap(0, -1);
        toolbar(18).performClick();
        ok();
        assertEquals("=A2*2", sheet.getCellFormat(2, 0).getText());
        draw();
        assertEquals("10.000000", shown(2, 0));
        // rows 2 and 1 chosen upwards (a tap on row 2's header, a long press on row 1's) both go
        tap(1, -1);
        longPress(0, -1);
        // Index 19 deletes both chosen rows after confirmation; the formula moves from A3 to A1,
        // and its reference to the deleted A2 becomes #REF!.
        toolbar(19).performClick();
        ok();
        assertEquals("=#REF!*2", sheet.getCellFormat(0, 0).getText());
        assertEquals("", sheet.getCellFormat(1, 0).getText());
    }

    @Test
    public void aBlockIsCutAndPasted() {
        // A1 gets 1 and B1 gets =A1+1.
        tap(0, 0);
        type("1", true);
        tap(0, 1);
        type("=A1+1", true);
        tap(0, 0);
        // Toolbar index 11 underlines A1.
        toolbar(11).performClick();
        // A tap on A1 and then a long press on B1 choose A1:B1; index 15 cuts that block and index
        // 17 pastes it at C4, so B1's formula lands in D4 as =C4+1.
        tap(0, 0);
        longPress(0, 1);
        toolbar(15).performClick();
        tap(3, 2);
        toolbar(17).performClick();
        // the formula's reference moves with it; the underline goes along
        draw();
        assertEquals("", sheet.getCellFormat(0, 0).getText());
        assertEquals("=C4+1", sheet.getCellFormat(3, 3).getText());
        assertEquals("2.000000", shown(3, 3));
        assertTrue(sheet.getCellFormat(3, 2).isUnderlined());
    }

    @Test
    public void aSheetIsSavedAndOpenedAgainAfterARestart() {
        // A1 gets 2, A2 gets =A1*3, and A2 is made bold; the first Save, index 1, asks for a
        // format and a name.
        tap(0, 0);
        type("2", true);
        type("=A1*3", true);
        tap(1, 0);
        toolbar(9).performClick();
        toolbar(1).performClick();
        // Entry 0 is the native format; the name is given without an extension, and the file is
        // written as budget.dsx.
        pickFormatAndSave(0, "budget");
        // a second save goes to the same file, unasked
        tap(0, 0);
        type("4", true);
        toolbar(1).performClick();
        // The second save must finish before the activity is torn down.
        idle();
        // the app's sheet is gone too, as after the process ends
        ProCalcApplication.getInstance().setSheet(null);
        activityController.pause().stop().destroy();
        // Reopening points the fields at the new activity; index 0 opens the file chooser.
        openFromTheCalculator();
        toolbar(0).performClick();
        open("budget.dsx");
        draw();
        assertEquals("=A1*3", sheet.getCellFormat(1, 0).getText());
        // 12 is the new A1 of 4 times 3, so the second save did write the file.
        assertEquals("12.000000", shown(1, 0));
        assertTrue(sheet.getCellFormat(1, 0).isBold());
    }

    @Test
    public void aCsvIsSavedAndOpenedAgain() throws Exception {
        // Save with entry 0 writes table.dsx; a long click on Save offers the list again, and
        // entry 1 exports table.csv.
        tap(0, 0);
        type("abc", true);
        type("=2*3", true);
        toolbar(1).performClick();
        pickFormatAndSave(0, "table");
        toolbar(1).performLongClick();
        pickFormatAndSave(1, "table");
        tap(0, 0);
        type("changed", true);
        // Save after the export writes the document, not a file named after the CSV
        toolbar(1).performClick();
        idle();
        File dir = activity.getFilesDir();
        assertFalse(new File(dir, "table.csv.dsx").exists());
        assertTrue(new String(Files.readAllBytes(new File(dir, "table.dsx").toPath())).contains("changed"));
        toolbar(0).performClick();
        // The CSV still holds what was there before the change: A2 shows 6 and A1 abc.
        open("table.csv");
        draw();
        assertEquals("6.000000", shown(1, 0));
        tap(0, 0);
        assertEquals("abc", input().getText().toString());
    }

    @Test
    public void aTappedCellReplacesASelectionMadeRightToLeft() {
        // setSelection(3, 1) leaves the anchor after "c" and the cursor after "a"; the tapped
        // reference replaces "bc", giving "aA2" with the cursor at 3.
        tap(0, 0);
        type("abc", false);
        input().setSelection(3, 1);
        tap(1, 0);
        assertEquals("aA2", input().getText().toString());
        assertEquals(3, input().getSelectionEnd());
    }

    @Test
    public void aZoomedOutGridScrolledToItsFarEdgeIsStillDrawn() {
        // The text goes into the last column directly through the model, and the last toolbar
        // button is clicked before the drag.
        int last = sheet.getColumnCount() - 1;
        sheet.setCellText(0, last, "far");
        ViewGroup buttons = (ViewGroup) find(FormatToolbar.class).getChildAt(0);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // a drag far to the left, then a tap on the first data cell shown
        SheetView view = find(SheetView.class);
        long now = SystemClock.uptimeMillis();
        // A drag of 100000 pixels to the left scrolls as far right as the grid goes; for the input
        // to show "far", the tap at 92,31 must land on a cell in the last column.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, -100000, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, -100000, 200, 0));
        draw();
        now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 92, 31, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 92, 31, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("far", input().getText().toString());
    }

    /**
     * The style's text is what the grid shows after formatting, unlike getText, which is the text
     * as entered.
     */
    private String shown(int row, int column) {
        return sheet.getCellFormat(row, column).getStyle().getText();
    }

    private EditText input() {
        return find(EditText.class);
    }

    private View inputRow(int index) {
        // The input's siblings by position: the tests use 0 as fx, 2 as the tick and 3 as the
        // cross.
        return ((ViewGroup) input().getParent()).getChildAt(index);
    }

    private View toolbar(int index) {
        // Buttons are children of the FormatToolbar's first child, so indices count within that
        // container only.
        return ((ViewGroup) find(FormatToolbar.class).getChildAt(0)).getChildAt(index);
    }

    private <T extends View> T find(Class<T> type) {
        return find((ViewGroup) activity.getWindow().getDecorView(), type);
    }

    /**
     * Searches depth first in child order; the first match wins, a matching group is not searched
     * inside, and null comes back when nothing matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog dialogAfter(View button) {
        // Idling lets the click show its dialog before the latest one is taken.
        button.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the file format from the save list, then names the file in the chooser and saves. */
    private void pickFormatAndSave(int format, String name) {
        // The save list is the latest dialog, and its ListView position is the format index; the
        // chooser shown next takes the name.
        idle();
        Dialog formats = ShadowDialog.getLatestDialog();
        find((ViewGroup) formats.getWindow().getDecorView(), ListView.class).performItemClick(null, format, 0);
        idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        find((ViewGroup) chooser.getWindow().getDecorView(), EditText.class).setText(name);
        ok();
    }

    /** Taps a file in the chooser. */
    private void open(String name) {
        idle();
        // The chooser is assumed to list the files directory in sorted order, so a name's index in
        // the sorted listing is its row; a name that isn't there gives -1.
        String[] files = activity.getFilesDir().list();
        Arrays.sort(files);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        find((ViewGroup) chooser.getWindow().getDecorView(), ListView.class)
                .performItemClick(null, Arrays.asList(files).indexOf(name), 0);
        idle();
    }

    /** Types into the input row, after a tap on it, and ends with IME Done when asked. */
    private void type(String text, boolean done) {
        EditText input = input();
        // Focus makes later taps insert cell references; putting the cursor at the end makes
        // appended text follow what was typed.
        input.requestFocus();
        input.setText(text);
        input.setSelection(text.length());
        if (done) {
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        idle();
    }

    private void tap(int row, int column) {
        touch(row, column, 0);
    }

    private void longPress(int row, int column) {
        touch(row, column, 600);
    }

    /** A touch on a cell, or on a header where row or column is -1, held for the given time. */
    private void touch(int row, int column, long held) {
        draw();
        SheetView view = find(SheetView.class);
        // Headers are taken as 100 wide and 32 high, and 2 more pixels put the point inside; for
        // tap(1, 2), x is 102 plus columns 0 and 1, and y is 34 plus row 0.
        float x = column < 0 ? 2 : 100 + 2, y = row < 0 ? 2 : 32 + 2;
        for (int c = 0; c < column; c++) {
            x += sheet.getColumnSize(c);
        }
        for (int r = 0; r < row; r++) {
            y += sheet.getRowSize(r);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        // The down is held for the given looper time, 600 ms for longPress and none for tap; the
        // 400 ms after the up lets delayed tap handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void draw() {
        View view = activity.getWindow().getDecorView();
        // Draws into a bitmap the size of the laid-out window; createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
