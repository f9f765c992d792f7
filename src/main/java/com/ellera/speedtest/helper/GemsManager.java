/*
 * Stores the gem count and the ads-removed flag in Preferences under fixed keys. Until something
 * is stored, getGems returns 0 and isAdsRemoved returns false. AdLoader.loadNativeAd and
 * MainActivity.isAdFree read the flag, so setting it to true stops ads from being added to
 * layouts.
 */
package com.ellera.speedtest.helper;

import android.content.Context;

import com.ellera.speedtest.common.Preferences;

/**
 * Keeps the user's gems and whether ads are removed.
 */
public class GemsManager {
    private static final String KEY_GEMS = "KEY_GEMS";
    private static final String KEY_ADS_REMOVED = "KEY_ADS_REMOVED";

    public static long getGems(Context context) {
        return Preferences.getInstance(context).getLong(KEY_GEMS, 0);
    }

    public static void setGems(Context context, long gems) {
        Preferences.getInstance(context).putLong(KEY_GEMS, gems);
    }

    public static boolean isAdsRemoved(Context context) {
        return Preferences.getInstance(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static void setAdsRemoved(Context context, boolean adsRemoved) {
        Preferences.getInstance(context).putBoolean(KEY_ADS_REMOVED, adsRemoved);
    }
}
