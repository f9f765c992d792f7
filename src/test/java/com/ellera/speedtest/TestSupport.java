package com.ellera.speedtest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.ellera.speedtest.activity.finishtest.FinishTestState;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestFragmentUpdate;
import com.ellera.speedtest.common.Preferences;
import com.ellera.speedtest.data.RetrofitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import speedtestserver.SpeedTestServer;

/**
 * Shared by the tests: the stub speed test server, a fresh app state, and the main looper run in
 * real time.
 */
public final class TestSupport {
    public static final double PACE_MBPS = 16;

    /**
     * One stub server per test JVM on a free port, found by every Robolectric sandbox through a
     * system property.
     */
    public static String serverUrl() throws IOException {
        String url = System.getProperty("stub.server.url");
        if (url == null) {
            SpeedTestServer server = new SpeedTestServer(0, PACE_MBPS);
            server.start();
            url = "http://localhost:" + server.getPort() + "/";
            System.setProperty("stub.server.url", url);
        }
        return url;
    }

    /**
     * A URL on which nothing listens: a server that is down.
     */
    public static String closedUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * The app's statics as on a first start, pointed at the stub server, on a mobile network.
     */
    public static void reset() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Preferences.instance = null;
        FinishTestState.completed = false;
        FinishTestState.restartTest = false;
        BillingProcessor.setPurchasedForTest(context.getString(R.string.ID_REMOVE_ADS), false);
        RetrofitProvider.BASE_URL = serverUrl();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("TestNet");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
    }

    public static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static SpeedTestFragmentUpdate fragment(MainActivity activity) {
        return (SpeedTestFragmentUpdate) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits until the upload workers of earlier tests, which go on for ten seconds and add to one
     * shared count, have ended.
     */
    public static void awaitNoUploadWorkers() throws InterruptedException {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> Arrays.toString(thread.getStackTrace()).contains("UploadTest$UploadWorker")), 15000);
    }

    /**
     * Waits for the server error of a test that asked a server that is down for its list.
     */
    public static void waitForServerError() throws InterruptedException {
        String error = RuntimeEnvironment.getApplication().getString(R.string.api_load_faild);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Runs the main looper in step with real time until the supplier gives a value other than null
     * or false, and returns it.
     */
    public static <T> T waitFor(Supplier<T> condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
