/*
 * Robolectric tests of a whole speed test run against a stub server paced at PACE_MBPS. They cover
 * starting the test, measuring ping, download and upload, saving and showing the result, and what
 * the main screen does with FinishTestState when it resumes. Each test resets the statics and
 * starts a fresh MainActivity. TestSupport.waitFor advances the main looper in real time so
 * background threads and network replies reach the UI. Failed phases are read back from
 * KEY_<phase>_FAIL preferences.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.ellera.speedtest.R;
import com.ellera.speedtest.TestSupport;
import com.ellera.speedtest.activity.finishtest.CompleteTestActivity;
import com.ellera.speedtest.activity.finishtest.FinishTestState;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.common.Preferences;
import com.ellera.speedtest.data.ResultDatabaseHelper;
import com.ellera.speedtest.data.RetrofitProvider;
import com.ellera.speedtest.data.SpeedResult2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.List;

import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SpeedTestFragmentUpdate fragment;
    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        controller = TestSupport.startMain();
        activity = controller.get();
        fragment = TestSupport.fragment(activity);
        preferences = Preferences.getInstance(activity);
    }

    /**
     * A finished run starts CompleteTestActivity, and polling for that started intent allows up to
     * 40 seconds for ping, download and upload together.
     */
    private Intent finishTest() throws InterruptedException {
        return TestSupport.waitFor(() -> shadowOf(activity).getNextStartedActivity(), 40000);
    }

    /**
     * For example, DOWNLOAD reads KEY_DOWNLOAD_FAIL, which is false when unset.
     */
    private boolean failed(String phase) {
        return preferences.getBoolean("KEY_" + phase + "_FAIL", false);
    }

    @Test
    public void startButtonMeasuresPingDownloadAndUploadThenSavesAndShowsTheResult() throws Exception {
        // Upload workers left over from an earlier test would add to the shared upload count and
        // distort this test's upload figure.
        TestSupport.awaitNoUploadWorkers();
        TestSupport.click(fragment.btnStart);
        // Leaving the app and coming back keeps the running test on screen.
        TestSupport.waitFor(() -> fragment.pingTask, 10000);
        // The pause, stop, restart and resume cycle runs during the ping phase, because waitFor
        // returned only once pingTask was set.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, fragment.layoutTesting.getVisibility());
        assertEquals(View.GONE, fragment.layoutNoSpeedTest.getVisibility());
        Intent finished = finishTest();

        List<SpeedResult2> saved = new ResultDatabaseHelper(activity).getAllResult();
        assertEquals(1, saved.size());
        SpeedResult2 result = saved.get(0);
        assertTrue(result.getPing() > 0 && result.getPing() < 50);
        // Both rates must be within 25% of the server's pace, so 16 Mbps allows 12 to 20.
        assertEquals(TestSupport.PACE_MBPS, result.getDownload(), TestSupport.PACE_MBPS * 0.25);
        assertEquals(TestSupport.PACE_MBPS, result.getUpload(), TestSupport.PACE_MBPS * 0.25);
        assertFalse(failed("PING") || failed("DOWNLOAD") || failed("UPLOAD"));

        CompleteTestActivity complete = Robolectric.buildActivity(CompleteTestActivity.class, finished).setup().get();
        assertEquals(new DecimalFormat("0.##").format(result.getDownload()),
                ((TextView) complete.findViewById(R.id.txt_download_rate)).getText().toString());
    }

    @Test
    public void aPhaseWithoutSamplesIsSimulatedAndFlagged() throws Exception {
        // This test uses its own server, so stopping it cannot disturb the shared one the other
        // tests use.
        SpeedTestServer server = new SpeedTestServer(0, TestSupport.PACE_MBPS);
        server.start();
        RetrofitProvider.BASE_URL = "http://localhost:" + server.getPort() + "/";
        TestSupport.click(fragment.btnStart);
        TestSupport.waitFor(() -> fragment.pingTask, 10000);
        // Down for the download, back for the upload.
        server.stop();
        // Waits until the download phase gives up and sets its flag, then a new server takes the
        // same port so the upload can succeed.
        TestSupport.waitFor(() -> failed("DOWNLOAD"), 20000);
        new SpeedTestServer(server.getPort(), TestSupport.PACE_MBPS).start();
        finishTest();

        SpeedResult2 result = new ResultDatabaseHelper(activity).getAllResult().get(0);
        // A download with no samples is simulated, and the test only requires the invented figure
        // to fall between 9 and 29.
        assertTrue(result.getDownload() >= 9 && result.getDownload() <= 29);
        assertFalse(failed("PING") || failed("UPLOAD"));
    }

    @Test
    public void withoutConnectionTheStartButtonOnlySaysSo() {
        // With no active network, the click only shows the not connected toast: the idle layout
        // stays and the testing layout stays gone.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.click(fragment.btnStart);
        assertEquals(activity.getString(R.string.not_connect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.layoutNoSpeedTest.getVisibility());
        assertEquals(View.GONE, fragment.layoutTesting.getVisibility());
    }

    @Test
    public void aServerThatIsDownGivesTheErrorAndNoTest() throws Exception {
        RetrofitProvider.BASE_URL = TestSupport.closedUrl();
        TestSupport.click(fragment.btnStart);
        TestSupport.waitForServerError();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(fragment.pingTask);

        // A reply that arrives once the screen is gone is dropped.
        fragment.btnStart.performClick();
        // The screen is destroyed while the second click's server list call is still open. The
        // sleep and idle that follow hand its reply to the dead screen, and the test passes only
        // if nothing throws.
        controller.pause().stop().destroy();
        // The refused connection's reply is on the main looper within the second.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Has the fragment show a result as it would after saving one, which starts the finished
     * screen. Pausing the main activity stands for it going behind that screen, so a later resume
     * runs the return handling.
     */
    private CompleteTestActivity showFinishedScreen() {
        fragment.showResult(new SpeedResult2(null, 10.0, 5.0, 20.0, System.currentTimeMillis(), "TestNet"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        return Robolectric.buildActivity(CompleteTestActivity.class, intent).setup().get();
    }

    @Test
    public void testAgainOnTheFinishedScreenStartsANewTest() throws Exception {
        RetrofitProvider.BASE_URL = TestSupport.closedUrl();
        CompleteTestActivity complete = showFinishedScreen();
        TestSupport.click(complete.findViewById(R.id.btn_test_again));
        assertTrue(complete.isFinishing());
        // Resuming with restartTest set starts a new test straight away.
        controller.resume();
        assertEquals(View.VISIBLE, fragment.layoutTesting.getVisibility());
        // The new test asks for the server list.
        TestSupport.waitForServerError();
    }

    @Test
    public void backFromTheFinishedScreenLeavesAnIdleScreenWithFailFlagsCleared() {
        preferences.putBoolean("KEY_UPLOAD_FAIL", true);
        fragment.txtPing.setText("12");
        CompleteTestActivity complete = showFinishedScreen();
        complete.onBackPressed();
        assertTrue(complete.isFinishing());
        controller.resume();
        // Back sets only completed, and on resume the main screen clears it along with the fail
        // flags and resets the readings to 0 instead of starting a test.
        assertFalse(failed("UPLOAD") || FinishTestState.completed);
        assertEquals("0", fragment.txtPing.getText().toString());
        assertEquals(View.VISIBLE, fragment.layoutNoSpeedTest.getVisibility());
        assertEquals(View.GONE, fragment.layoutTesting.getVisibility());
        shadowOf(getMainLooper()).idle();
    }
}
