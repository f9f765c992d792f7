/*
 * Sends one Firebase Analytics event that carries a single string parameter, put under the given
 * key in a new Bundle on every call.
 */
package com.ellera.speedtest.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs analytics events.
 */
public class AnalyticsLogger {

    /**
     * Logs one event with one parameter.
     */
    public static void logEvent(Context context, String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
