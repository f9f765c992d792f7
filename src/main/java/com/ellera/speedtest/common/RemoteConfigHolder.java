/*
 * Holds one FirebaseRemoteConfig reference for the whole process behind a lazily created instance;
 * getRemoteConfig returns null until setRemoteConfig is called, and each later call replaces the
 * shared reference.
 */
package com.ellera.speedtest.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Singleton class to hold a reference to RemoteConfig
 */

public class RemoteConfigHolder {

    private static RemoteConfigHolder instance;

    private FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigHolder getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHolder();
        }
        return instance;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
