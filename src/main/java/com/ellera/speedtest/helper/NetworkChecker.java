/*
 * Static helpers used across screens: a check that the active network is connected, formatting of
 * an epoch-millisecond time with the device's date and time formats, and setting the status bar
 * color from a color resource.
 */
package com.ellera.speedtest.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import java.util.Date;

/**
 * Connection check and small display helpers.
 */
public class NetworkChecker {

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A time in epoch milliseconds as the device's date and time.
     */
    public static String formatTime(Context context, Long time) {
        // The time is unboxed here, so a null Long throws. The result is the date, a space, then
        // the time, which is the form the history tests compare against.
        Date date = new Date(time);
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
