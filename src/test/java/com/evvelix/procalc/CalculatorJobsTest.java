/*
 * Checks the calculator screen's jobs by touching key regions on a real activity and comparing the
 * engine's formatted display. The region numbers are those of the decimal layout, while other
 * modes reuse the same regions for other keys. Keys that open a list dialog are answered by pick,
 * which clicks a row and then idles the main looper so the choice takes effect. Whole results show
 * with a trailing point, as in "12.". A few tests also follow the intents the calculator starts,
 * and read the state kept across a restart.
 */
package com.evvelix.procalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.evvelix.filemanager.FileManagerActivity;
import com.evvelix.helpviewer.HelpViewerActivity;
import com.visualisationsystems.procalc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The jobs of the calculator screen, each done by touching its keys (found by their regions) and
 * read back from the display.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest
{
    // Regions of the decimal layout
    static final int SHIFT = 6, MODE = 7, DRG = 8, MR = 9, MS = 10, SIN = 12, COS = 13;
    /**
     * Region numbers are positions on the key grid, not key codes; a test that changes mode uses
     * raw numbers because the same regions carry other keys there.
     */
    static final int OPEN = 28, CLOSE = 29, DEL = 33, AC = 34, TIMES = 38, DIVIDE = 39;
    static final int PLUS = 43, MINUS = 44, POINT = 46, EXP = 47, SIGN = 48, EQUALS = 49;
    /**
     * Indexed by digit: DIGIT[0] is region 45 and DIGIT[7] is region 30.
     */
    static final int[] DIGIT = { 45, 40, 41, 42, 35, 36, 37, 30, 31, 32 };

    /**
     * JUnit makes a new instance for each test, so each test starts with a freshly built
     * calculator.
     */
    private ProCalcActivity calculator = Robolectric.buildActivity(ProCalcActivity.class).setup().get();

    /**
     * Touches the regions in order and returns the display after the last one, so a call with no
     * regions just reads the display.
     */
    private String keys(int... regions) {
        for (int region : regions) {
            StartAppTest.touch(calculator, region);
        }
        return calculator.calculatorEngine.formatDisplay();
    }

    /** Picks a row of the list dialog the last key opened. */
    private void pick(int row) {
        // The latest dialog is the one opened by the most recent key, so pick must follow that key
        // before any other dialog opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, row, row);
        // The item click may post work to the main looper; idling runs it before the next key.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExpressionKeepsPrecedenceAndBrackets() {
        // 2 × ( 3 + 4 5 DEL ) − 6 ÷ 3 = gives 12
        assertEquals("45", keys(DIGIT[2], TIMES, OPEN, DIGIT[3], PLUS, DIGIT[4], DIGIT[5]));
        // DEL removes the last entered digit, so 45 becomes 4 and the bracket holds 3 + 4.
        assertEquals("4", keys(DEL));
        // 2 × (3 + 4) − 6 ÷ 3 = 14 − 2 = 12, which is only reached if × and ÷ bind tighter than −
        // and the bracket is evaluated first.
        assertEquals("12.", keys(CLOSE, MINUS, DIGIT[6], DIVIDE, DIGIT[3], EQUALS));
        // 1.5 EXP ± 3 × 2 = gives 0.003
        assertEquals("0.003", keys(DIGIT[1], POINT, DIGIT[5], EXP, SIGN, DIGIT[3], TIMES, DIGIT[2], EQUALS));
        // AC clears the pending 7 + 1, so no sum is shown.
        assertEquals("0.", keys(DIGIT[7], PLUS, DIGIT[1], AC));
    }

    @Test
    public void aFunctionAndItsShiftedInverseInDegreesAndRadians() {
        // The calculator starts in degrees here: sin 30 = 0.5.
        assertEquals("0.5", keys(DIGIT[3], DIGIT[0], SIN));
        assertEquals("30.", keys(SHIFT, SIN));
        keys(DRG);
        // Row 1 gives radians: 1.047197551197 is acos(0.5) = π/3.
        pick(1);
        assertEquals("1.047197551197", keys(DIGIT[0], POINT, DIGIT[5], SHIFT, COS));
        assertEquals("0.5", keys(COS));
        // The hyperbolic set takes the places of the trigonometric keys
        keys(DRG);
        // Row 3 gives the hyperbolic set: 1.175201193644 is sinh(1), and the shifted key undoes it
        // back to 1.
        pick(3);
        assertEquals("1.175201193644", keys(DIGIT[1], SIN));
        assertEquals("1.", keys(SHIFT, SIN));
        // −0.88137358702 is asinh(−1) to the digits shown; region 16 is given as a raw number
        // because it has no constant.
        assertEquals("-0.88137358702", keys(DIGIT[1], SIGN, SHIFT, 16));
    }

    @Test
    public void aShiftedConstant() {
        // 3.14159265359 is π rounded to twelve decimals, and × 2 gives 2π below.
        assertEquals("3.14159265359", keys(SHIFT, DIGIT[1]));
        assertEquals("6.28318530718", keys(TIMES, DIGIT[2], EQUALS));
    }

    @Test
    public void hexEntryAndABitOperationAtAWordSize() {
        keys(MODE);
        // Row 3 of the mode list is the hex mode whose keys fill regions 20, 21, 26 and 27; region
        // 8 then opens the word size list, and row 0 gives eight bits.
        pick(3);
        keys(8);
        pick(0);
        // F 0 AND 3 C = gives 30, then NOT gives CF in eight bits
        assertEquals("3C", keys(20, DIGIT[0], 21, DIGIT[3], 26));
        // F0 AND 3C = 30.
        assertEquals("30", keys(EQUALS));
        // NOT of 30 is CF only when the result is cut to eight bits.
        assertEquals("CF", keys(27));
    }

    @Test
    public void aDisplayFormat() {
        keys(DIGIT[2], DIVIDE, DIGIT[3], EQUALS);
        // Shift with DRG opens the display format lists; rows 1 then 2 choose two decimals, so 2 ÷
        // 3 shows as 0.67.
        keys(SHIFT, DRG);
        pick(1);
        pick(2);
        assertEquals("0.67", calculator.calculatorEngine.formatDisplay());
        keys(SHIFT, DRG);
        // Row 0 goes back to the full display of 2 ÷ 3.
        pick(0);
        assertEquals("0.666666666667", calculator.calculatorEngine.formatDisplay());
    }

    @Test
    public void aMemoryIsKeptAcrossARestart() {
        keys(DIGIT[4], DIGIT[2], MS);
        // MS opens the memory list and row 3 stores 42 in that memory.
        pick(3);
        // Rerunning the application's onCreate and building a new activity stands for a restart,
        // so the memory must come back from stored state.
        RuntimeEnvironment.getApplication().onCreate();
        calculator = Robolectric.buildActivity(ProCalcActivity.class).setup().get();
        // MR only opens the list, so the display is still the cleared value until row 3 is picked.
        assertEquals("0.", keys(MR));
        pick(3);
        assertEquals("42.", calculator.calculatorEngine.formatDisplay());
    }

    @Test
    public void statisticsOverThreeSamples() {
        keys(MODE);
        // Row 4 is statistics mode, where regions 12 to 17 are the statistics keys.
        pick(4);
        // Σ+ 2, 5, 7, 8 and Σ− 7: the samples 2, 5, 8
        keys(DIGIT[2], 12, DIGIT[5], 12, DIGIT[7], 12, SHIFT, 12, DIGIT[8], 12);
        assertEquals("3.", keys(13));
        assertEquals("15.", keys(14));
        // 2² + 5² + 8² = 4 + 25 + 64 = 93.
        assertEquals("93.", keys(15));
        assertEquals("5.", keys(16));
        // The squared deviations from the mean 5 sum to 9 + 0 + 9 = 18; 18 / 3 = 6 here,
        // 2.449489742783 is √6 below, and √(18 / 2) = 3 is the shifted value.
        assertEquals("6.", keys(SHIFT, 16));
        assertEquals("2.449489742783", keys(17));
        assertEquals("3.", keys(SHIFT, 17));
        // Shift with AC clears the samples, so the count is back to 0.
        assertEquals("0.", keys(SHIFT, AC, 13));
    }

    private Intent started(Class<?> expected) {
        // Takes the next started intent from the shadow's queue, so each call consumes one start;
        // it fails if the component is not the expected class.
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void settingsOpenAndAChangedPreferenceReachesTheCalculator() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        // Vibration is on by default, so this key press vibrates, and Shift with ± starts the
        // settings.
        keys(SHIFT, SIGN);
        assertTrue(vibrator.isVibrating());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(SettingsActivity.class)).setup().get();
        // The rows: Display, Full screen, Flat keys, Vibrate
        settings.getListView().performItemClick(null, 3, 3);
        // Idling for a second lets the earlier vibration end and the preference change reach the
        // calculator before the next key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        keys(DIGIT[1]);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void helpAndTheFileManagerOpenFromTheirKeys() {
        keys(SHIFT, EQUALS);
        started(HelpViewerActivity.class);
        keys(SHIFT, DIGIT[0]);
        // The file manager must be built from the intent the calculator started, so it is opened
        // as the calculator opened it.
        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class, started(FileManagerActivity.class)).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) files.findViewById(android.R.id.content)).getChildAt(0);
        // The list is the layout's second child.
        ListView list = (ListView) layout.getChildAt(1);
        assertEquals("Examples", list.getAdapter().getItem(0).toString());
        // Clicking the Examples folder replaces the list with its files, the first being
        // Square.bas.
        list.performItemClick(null, 0, 0);
        assertEquals("Square.bas", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void shareFromTheMenuAndRateWithAndWithoutANetwork() {
        shadowOf(calculator).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(calculator).getNextStartedActivity();
        // Share starts a chooser that wraps the real send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        keys(SHIFT, EXP);
        // With a network, Shift with EXP shows a dialog whose view is a web view.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof WebView);
        // With no active network the same keys show a dialog titled with the connectivity message.
        shadowOf((ConnectivityManager) calculator.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        keys(SHIFT, EXP);
        assertEquals(calculator.getString(R.string.network_connectivity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
