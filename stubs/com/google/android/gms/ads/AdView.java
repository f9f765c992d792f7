// Stand-in for Google Mobile Ads, which no registry here serves and no ad server answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An ad's place in a layout. No ad server is here, so a loaded ad view stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
