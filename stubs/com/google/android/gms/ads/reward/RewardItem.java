// Stand-in for Google Mobile Ads, which no registry here serves and no ad server answers.
package com.google.android.gms.ads.reward;

/**
 * The reward of a watched video.
 */
public class RewardItem {
}
