/*
 * Robolectric tests of the history screen, which is opened from the main screen's history button.
 * Each test resets the app statics, starts a fresh MainActivity and writes results straight into
 * ResultDatabaseHelper, then builds ResultsActivity from the intent the main screen started. The
 * tests cover list order and number format, the detail screen, the empty view, delete all behind
 * its confirmation, and the result codes of start and back.
 */
package com.ellera.speedtest.activity.main.activity.resulttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellera.speedtest.R;
import com.ellera.speedtest.TestSupport;
import com.ellera.speedtest.activity.DetailHisActivity;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.data.ResultDatabaseHelper;
import com.ellera.speedtest.data.RetrofitProvider;
import com.ellera.speedtest.data.SpeedResult2;
import com.ellera.speedtest.helper.NetworkChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity main;
    private ResultDatabaseHelper store;
    private Intent historyIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = TestSupport.startMain().get();
        store = new ResultDatabaseHelper(main);
    }

    /**
     * The click only records the started intent, so the history activity is built by hand from it.
     * The intent is kept so the result can be returned to the main screen later.
     */
    private ResultsActivity openHistory() {
        TestSupport.click(main.findViewById(R.id.lnHistory));
        historyIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ResultsActivity.class, historyIntent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsResultsNewestFirstAndOpensTheirDetail() {
        // New's time of 2000 is later than Old's 1000, so newest first puts New in row 0. The
        // assertions show that the three doubles are download, upload and ping, in that order.
        store.addNewResult(new SpeedResult2(null, 3.0, 1.5, 20.0, 1000L, "Old"));
        store.addNewResult(new SpeedResult2(null, 7.126, 2.0, 9.999, 2000L, "New"));
        ResultsActivity history = openHistory();
        assertEquals(View.GONE, history.layoutNothing.getVisibility());
        View first = history.listResults.getChildAt(0);
        assertEquals("New", text(first, R.id.txt_wifi_name));
        // With the 0.## pattern, 7.126 becomes 7.13, 9.999 becomes 10 and 3.0 becomes 3.
        assertEquals("7.13", text(first, R.id.txt_download_rate));
        assertEquals("10", text(first, R.id.txt_ping));
        // The expected value comes from formatTime itself, so the check holds in any locale.
        assertEquals(NetworkChecker.formatTime(main, 2000L), text(first, R.id.txt_time));
        assertEquals("3", text(history.listResults.getChildAt(1), R.id.txt_download_rate));

        first.performClick();
        // Clicking a row starts the detail screen; building it from that intent checks that the
        // result survives the trip through JSON.
        Activity detail = Robolectric.buildActivity(DetailHisActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("New", text(screen, R.id.txt_wifi_name));
        assertEquals("7.13", text(screen, R.id.txt_download_rate));
        assertEquals(NetworkChecker.formatTime(main, 2000L), text(screen, R.id.txt_time));
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        assertEquals(View.VISIBLE, openHistory().layoutNothing.getVisibility());
    }

    /**
     * The delete button only asks; the dialog's positive button does the deleting.
     */
    private void confirmDeleteAll(ResultsActivity history) {
        TestSupport.click(history.findViewById(R.id.img_delete_all));
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void deleteAllAsksThenEmptiesTheList() {
        store.addNewResult(new SpeedResult2(null, 3.0, 1.5, 20.0, 1000L, "Old"));
        ResultsActivity history = openHistory();
        confirmDeleteAll(history);
        assertEquals(0, store.getTotalRecord());
        assertEquals(0, history.listResults.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.layoutNothing.getVisibility());
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllWithNothingStoredSaysNothing() {
        confirmDeleteAll(openHistory());
        assertNotEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startButtonReturnsOkAndTheMainScreenStartsATest() throws Exception {
        // With a closed port, the test the main screen starts fails quickly at the server list
        // instead of running a full measurement.
        RetrofitProvider.BASE_URL = TestSupport.closedUrl();
        ResultsActivity history = openHistory();
        TestSupport.click(history.findViewById(R.id.btn_start));
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Robolectric does not deliver the result by itself, so OK is handed to the main screen
        // under the saved intent, and the main screen then starts the test.
        shadowOf(main).receiveResult(historyIntent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_testing).getVisibility());
        TestSupport.waitForServerError();
    }

    @Test
    public void backClosesTheHistory() {
        ResultsActivity history = openHistory();
        // Back finishes with RESULT_CANCELED, unlike the start button's RESULT_OK.
        history.onBackPressed();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(history).getResultCode());
    }
}
