// Stand-in for Unity Ads, which no registry here serves. Nothing in the app initialises it, so it
// answers not initialised and shows nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
