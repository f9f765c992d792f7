package com.ellera.speedtest.helper;

import android.app.Activity;
import android.content.Context;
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
        adView.loadAd(buildAdRequest(activity));
    }

    /**
     * The request for the banner and the rewarded video. Personalized ads are requested only when
     * consent is PERSONALIZED or the user is known to be outside the EEA. In every other case the
     * non-personalized extras are attached. Consent status is compared by its string form.
     */
    public static AdRequest buildAdRequest(Context context) {
        if (ConsentInformation.getInstance(context).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) || !ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            return new AdRequest.Builder().build();
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedExtras()).build();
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
