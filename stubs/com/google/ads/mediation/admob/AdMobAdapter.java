// Stand-in for Google Mobile Ads, which no registry here serves and no ad server answers.
package com.google.ads.mediation.admob;

/**
 * The AdMob network, whose extras an ad request carries.
 */
public class AdMobAdapter {
}
