// Stand-in for the consent SDK of Google Mobile Ads, which no registry here serves.
package com.google.ads.consent;

import android.content.Context;

/**
 * The user's consent, as on a first start: not asked yet, with the user's location unknown.
 */
public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
