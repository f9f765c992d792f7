/*
 * Keeps boolean, long and float values in one SharedPreferences file, named after the package plus
 * "_preferences", shared by every caller through a lazily created instance built from the
 * application context. Writes use apply, so later reads see the new value at once while the disk
 * write happens in the background. Reads return the given default when the key is absent.
 */
package com.ellera.speedtest.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages storage for various Booleans and Longs in a SharedPreferences object
 */

public class Preferences {
    public static Preferences instance;
    private SharedPreferences preferences;

    private Preferences(Context context) {
        String preferenceKey = context.getPackageName() + "_preferences";
        preferences = context.getSharedPreferences(preferenceKey,
                Context.MODE_MULTI_PROCESS);
    }

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            instance = new Preferences(context.getApplicationContext());
        }
        return instance;
    }

    // Methods for storing and retrieving Booleans and Longs in SharedPreferences
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Reads a float entry and widens it to double; no method in this class writes floats.
     */
    public double getDouble(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
}
