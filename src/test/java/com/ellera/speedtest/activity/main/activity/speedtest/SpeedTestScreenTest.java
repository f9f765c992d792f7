/*
 * Drives the main speed-test screen under Robolectric. Each test starts from a reset MainActivity
 * and its SpeedTestFragmentUpdate, presses views, and checks the labels, gem count, toasts, needle
 * animation and started activities that follow. Gems are read both from GemsManager and from the
 * fragment's label, so the stored count and the shown count are checked to agree. The billing test
 * idles the main looper so that the posted billing answer arrives between its two clicks.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ellera.speedtest.R;
import com.ellera.speedtest.TestSupport;
import com.ellera.speedtest.activity.MoreActivity;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.activity.main.activity.SettingActivity;
import com.ellera.speedtest.helper.GemsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreenTest {
    private MainActivity activity;
    private SpeedTestFragmentUpdate fragment;

    /**
     * Each test below expects one gem right after this setup, and two after a second start.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = TestSupport.startMain().get();
        fragment = TestSupport.fragment(activity);
    }

    @Test
    public void mainShowsTheNetworkNameAndGemsAndAddsAGemOnEachViewCreation() {
        assertEquals("TestNet", fragment.txtNameWifi.getText().toString());
        assertEquals("1", fragment.gemsText.getText().toString());
        assertEquals(View.VISIBLE, fragment.btnStart.getVisibility());
        // Starting a second main screen creates the fragment's view again, so the count goes from
        // 1 to 2.
        assertEquals("2", TestSupport.fragment(TestSupport.startMain().get()).gemsText.getText().toString());
    }

    @Test
    public void aSpeedAboveTheScaleHoldsTheNeedleAtTheTop() {
        // 300 is shown as 150 after smoothing; the scale ends at 100, at 240 degrees.
        fragment.onDownloadRateChange(300);
        // The needle animation is run by hand from time 0 to its full duration, so end holds the
        // final rotation.
        Animation needle = fragment.imgNeedle.getAnimation();
        needle.initialize(0, 0, 0, 0);
        needle.setStartTime(0);
        Transformation end = new Transformation();
        needle.getTransformation(needle.getDuration(), end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        // For a rotation by θ the matrix holds cos θ in MSCALE_X and sin θ in MSKEW_Y. atan2
        // returns angles in (-180, 180], so 240 degrees reads back as -120, within half a degree.
        assertEquals(240 - 360, Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_Y], matrix[Matrix.MSCALE_X])), 0.5);
    }

    /**
     * Taps the gift button, then the positive button of the latest dialog, which is taken to be
     * the one that tap opened.
     */
    private void acceptGift() {
        TestSupport.click(fragment.fabGift);
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void giftVideoAddsOneToTwentyGems() {
        acceptGift();
        long gems = GemsManager.getGems(activity);
        // Starting from one gem, a reward of 1 to 20 leaves 2 to 21.
        assertTrue(gems >= 2 && gems <= 21);
        assertEquals(String.valueOf(gems), fragment.gemsText.getText().toString());
    }

    @Test
    public void giftWithoutConnectionGivesNoGems() {
        // With no active network, the gift stops at the connection check: a toast, and the one gem
        // stays.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        acceptGift();
        assertEquals(activity.getString(R.string.check_connect_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GemsManager.getGems(activity));
    }

    @Test
    public void removeAdsWaitsForBillingAndOnlyAPurchaseRemovesThem() {
        // A fresh screen whose billing has not answered yet.
        SpeedTestFragmentUpdate fresh = new SpeedTestFragmentUpdate();
        // commitNow attaches the fragment at once, so its buttons exist for the click below while
        // the billing answer is still queued.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fresh).commitNow();
        fresh.fabRemoveAds.performClick();
        assertEquals(activity.getString(R.string.billing_not_initialized), ShadowToast.getTextOfLatestToast());

        // Runs the queued main-looper task that reports billing initialised; the purchase click
        // after it gets a billing error, which shows the cancel toast.
        shadowOf(getMainLooper()).idle();
        long gems = GemsManager.getGems(activity);
        fresh.fabRemoveAds.performClick();
        assertEquals(activity.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(GemsManager.isAdsRemoved(activity));

        String product = activity.getString(R.string.ID_REMOVE_ADS);
        // Marks the product as purchased before reporting the purchase; the checks below expect
        // ads removed, the app ad-free and 555 more gems than before.
        BillingProcessor.setPurchasedForTest(product, true);
        fresh.onProductPurchased(product, new TransactionDetails());
        assertTrue(GemsManager.isAdsRemoved(activity) && MainActivity.isAdFree());
        assertEquals(gems + 555, GemsManager.getGems(activity));
        // A newly started main screen hides the remove-ads button once ads are removed.
        assertEquals(View.GONE, TestSupport.fragment(TestSupport.startMain().get()).fabRemoveAds.getVisibility());
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call returns the
     * activity started by its own click, in click order.
     */
    private Intent clickAndGetStarted(View view) {
        TestSupport.click(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuMoreGamesAndNetworkNameOpenTheirScreens() {
        Intent settings = clickAndGetStarted(fragment.imMenu);
        Intent more = clickAndGetStarted(fragment.imgMoreGame);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, clickAndGetStarted(fragment.layoutNetworkName).getAction());
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // Each opened screen is built from the intent that started it and must finish on back.
        for (Activity screen : new Activity[]{Robolectric.buildActivity(SettingActivity.class, settings).setup().get(),
                Robolectric.buildActivity(MoreActivity.class, more).setup().get()}) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
