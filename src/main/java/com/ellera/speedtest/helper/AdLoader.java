package com.ellera.speedtest.helper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the ads shown inside the screens' layouts.
 */
public class AdLoader {

    /**
     * Puts an ad into the layout and loads it, unless ads are removed.
     */
    public static void loadNativeAd(LinearLayout layout, Activity activity, boolean showAd) {
        if (!showAd || GemsManager.isAdsRemoved(activity)) {
            return;
        }
        AdView adView = new AdView(activity);
        layout.addView(adView);
        // As for the rewarded video: personalized only with consent or outside the EEA.
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!consentInformation.getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && consentInformation.isRequestLocationInEeaOrUnknown()) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedExtras());
        }
        adView.loadAd(builder.build());
    }

    /**
     * The same ad, inside a dialog's layout.
     */
    public static void loadNativeAdDialog(LinearLayout layout, Activity activity, boolean showAd) {
        loadNativeAd(layout, activity, showAd);
    }

    /**
     * Network extras that ask for non-personalized ads.
     */
    public static Bundle getNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
